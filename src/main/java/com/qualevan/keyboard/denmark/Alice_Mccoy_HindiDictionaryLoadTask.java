/*
 * Rebuilds the static Alice_Mccoy_KeypadUtils.SuggestionWords list in three stages. onPreExecute
 * empties it on the UI thread. doInBackground appends words from an asset file and, for ID 1, from
 * contacts and the user dictionary. onPostExecute then marks the dictionary as loaded and removes
 * duplicates.
 */
package com.qualevan.keyboard.denmark;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.UserDictionary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Fills the shared suggestion list: ID 0 loads the Danish word file, ID 1 loads the English file
 * plus contact names and user dictionary words. Any other ID loads nothing.
 */
public class Alice_Mccoy_HindiDictionaryLoadTask extends AsyncTask<String, String, String>{
	Context context;
	int ID = 0;
	public Alice_Mccoy_HindiDictionaryLoadTask(Context c,int LangId) {
		context = c;
		ID = LangId;
	} 
	
	private String resp = "load";

	@Override
	protected String doInBackground(String... params) {
		String filename;
			try {
				switch (ID) {
				case 0:
					filename = "hindidictionary.txt";
					AddDictionaryWord(filename);
					break;
				case 1:
					filename = "english.txt";
					AddDictionaryWord(filename);
					getContactAndUserWords();
					break;
				}
			} catch (Exception e) {
			}
		// Always returns the fixed "load" value; exceptions inside the switch are swallowed, so
		// the post step runs regardless.
		return resp;
	}
	

	@Override
	protected void onPostExecute(String result) {
		try {
			// IsDictLoad is set before de-duplication. Passing through the HashSet drops repeats
			// but also loses the file order of the words.
			Alice_Mccoy_KeypadUtils.IsDictLoad=true;
			// Remove duplicate words
			Set<String> hs = new HashSet<String>();
			hs.addAll(Alice_Mccoy_KeypadUtils.SuggestionWords);
			Alice_Mccoy_KeypadUtils.SuggestionWords.clear();
			Alice_Mccoy_KeypadUtils.SuggestionWords.addAll(hs);
		} catch (Exception e) {
		
		}
	}
	@Override
	protected void onPreExecute() {
		Alice_Mccoy_KeypadUtils.SuggestionWords.clear();
		// A new list object replaces the cleared one, so code still holding the old reference
		// keeps an empty list.
		Alice_Mccoy_KeypadUtils.SuggestionWords = new ArrayList<String>();
	}

	@Override
	protected void onProgressUpdate(String... text) {
	}

	public void getContactAndUserWords() {
		try {
		ContentResolver cr = context.getContentResolver();
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		// Contacts with a null display name are skipped. A name with spaces is split, so "Ann Lee"
		// gives "Ann" and "Lee", and each part is added only if not already present.
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				if (name == null)
					continue;
				if(name.contains(" "))
				{
					String[] splitdata = name.split(" ");
					for(int i =0 ;i<splitdata.length;i++)
					{
						if (!Alice_Mccoy_KeypadUtils.SuggestionWords.contains(splitdata[i])) {
							Alice_Mccoy_KeypadUtils.SuggestionWords.add(splitdata[i]);
						}
					}
				}
				else
				{
					if (!Alice_Mccoy_KeypadUtils.SuggestionWords.contains(name)) {
						Alice_Mccoy_KeypadUtils.SuggestionWords.add(name);
					}
				}
			}
		}
		cur.close();
		} catch (Exception ee) {
		}
		try {
			String word;
			// User dictionary words get the same split-and-add-if-absent treatment. Each check is
			// a linear contains over the whole list.
			Uri dic = UserDictionary.Words.CONTENT_URI;
			Cursor cursor = context.getContentResolver()
					.query(dic, null, null, null, null);
			while (cursor.moveToNext()) {
				word =cursor.getString(cursor.getColumnIndex("word"));
				if(word.contains(" "))
				{
					String[] splitdata = word.split(" ");
					for(int i =0 ;i<splitdata.length;i++)
					{
						if (!Alice_Mccoy_KeypadUtils.SuggestionWords.contains(splitdata[i])) {
							Alice_Mccoy_KeypadUtils.SuggestionWords.add(splitdata[i]);
						}
					}
				}
				else
				{
					if (!Alice_Mccoy_KeypadUtils.SuggestionWords.contains(word)) {
						Alice_Mccoy_KeypadUtils.SuggestionWords.add(word);
					}
				}
				
			}
			cursor.close();
		} catch (Exception exx) {
		}
	}

	public void AddDictionaryWord(String DictionaryName) {
		try {
			String line;
			InputStream is = context.getAssets().open(DictionaryName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is));

			// Each line of the asset becomes one word exactly as read, without trimming or
			// duplicate checks. An IOException stops loading quietly, keeping the words added so
			// far.
			while (null != (line = reader.readLine())) {
				Alice_Mccoy_KeypadUtils.SuggestionWords.add(line);
			}
			reader.close();
		} catch (IOException ex) {
		}
	}

}
