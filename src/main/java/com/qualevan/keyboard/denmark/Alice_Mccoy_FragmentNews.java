/*
 * Downloads an RSS-style XML feed on a background task, parses its title, link, image and
 * description elements into Alice_Mccoy_Feed entries, and lists them. onCreateView starts LoadRss,
 * and doInBackground fills feeds through parseXML. onPostExecute shows a progress dialog, attaches
 * the adapter after two seconds and hides the dialog after four. Tapping a row copies that entry
 * into the detail panel relContent and hides the list; the BackList image swaps them back.
 * onDestroyView dismisses any dialog still open.
 */
package com.qualevan.keyboard.denmark;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.keyboard.denmark.adapter.Alice_Mccoy_Feed;
import com.qualevan.keyboard.denmark.adapter.Alice_Mccoy_FeedAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Alice_Mccoy_FragmentNews extends Fragment {
	View v;
	ImageView BackList;
	
	private Alice_Mccoy_FeedAdapter feedAdapter;
	/**
	 * parseXML appends to this list on the worker thread; the UI thread reads it only after
	 * onPostExecute.
	 */
	private ArrayList<Alice_Mccoy_Feed> feeds = new ArrayList<Alice_Mccoy_Feed>();
	RelativeLayout relContent;
	ImageView imgPic;
	TextView txtTitle;
	TextView txtDescription;
	ListView FeedList;
	WebView FeedWeb;
	private String imageUrl;
	/**
	 * showProgress creates a new dialog on each call, so hideProgress only reaches the most recent
	 * one.
	 */
	ProgressDialog pd;
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		v=inflater.inflate(R.layout.alice_mccoy_activity_feed, container, false);
		FeedList = (ListView) v.findViewById(R.id.FeedList);
		FeedWeb = (WebView) v.findViewById(R.id.FeedWeb);
		relContent = (RelativeLayout)v.findViewById(R.id.relContent);
		imgPic = (ImageView)v.findViewById(R.id.imgPic);
		txtTitle = (TextView)v.findViewById(R.id.txtTitle);
		txtDescription = (TextView)v.findViewById(R.id.txtDescription);
		BackList = (ImageView)v.findViewById(R.id.BackList);
		
		BackList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Returns from the detail panel to the list, reversing the visibility swap done by
				// the row click handler.
				relContent.setVisibility(View.GONE);
				FeedList.setVisibility(View.VISIBLE);
				
			}
		});
		// The feed is fetched again every time the view is created, and replaces the entries
		// already added.
		feeds.clear();
		new LoadRss().execute();
		
		
		return v;
	}
	
	class LoadRss extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				
				   URL url = new URL("http://apps.shareholder.com/rss/rss.aspx?channels=6853&companyid=YOUR_COMPANY_ID&sh_auth=YOUR_SH_AUTH");
				   HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				   // Read and connect timeouts are 10 and 15 seconds. Any network or parse
				   // exception is swallowed, leaving feeds with whatever was parsed before the
				   // failure.
				   conn.setReadTimeout(10000 /* milliseconds */);
		            conn.setConnectTimeout(15000 /* milliseconds */);
		            conn.setRequestMethod("GET");
		            conn.setDoInput(true);
		            conn.connect();
		            InputStream stream = conn.getInputStream();
		            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
		            XmlPullParser myparser = xmlFactoryObject.newPullParser();
		            // With namespaces off, getName() returns raw tag names, prefix included, so
		            // only unprefixed title, link, image and description tags match.
		            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,false);
		            // A null encoding lets the parser detect it from the document itself.
		            myparser.setInput(stream,null);
		            parseXML(myparser);
		            stream.close();
		            conn.disconnect();
			} catch (Exception e) {

			}
			return null;
		}
		 @Override
	        protected void onPostExecute(Void result) {
	            super.onPostExecute(result);
	            // Nothing is shown once the screen has been left.
	            if (getActivity() == null)
	                return;
	            // The dialog appears only after the download is done, then stays up for about four
	            // seconds because of the two timed callbacks below.
	            showProgress();
	            new Handler().postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                    // The first collected entry is dropped. In an RSS document the channel's
	                    // own title, link and description come before any item, so that first
	                    // description closes a channel entry. The size check avoids an exception
	                    // when nothing was parsed.
	                    if (feeds.size() > 0)
	                        feeds.remove(0);

	                    feedAdapter = new Alice_Mccoy_FeedAdapter(feeds,
	                            getActivity());
	                    FeedList.setAdapter(feedAdapter);

	                }
	            }, 2000);
	            new Handler().postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                	hideProgress();
	                    
	                }
	            }, 4000);
	            
	            // The listener is set at once, but rows exist only after the adapter is attached
	            // two seconds later; pos indexes feeds directly.
	            FeedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	                @Override
	                public void onItemClick(AdapterView<?> arg0, View arg1,
	                                        int pos, long arg3) {
	                    setData(pos);
	                    FeedList.setVisibility(View.GONE);
	                    relContent.setVisibility(View.VISIBLE);
	    	              
	                }
	            });
	        }
	}
	  
	/**
	 * Fills the detail views from feeds at position. A null image falls back to the bundled news
	 * drawable; otherwise Universal Image Loader loads the URL into imgPic asynchronously.
	 */
	private void setData(int position)
	 {
		  if(feeds.get(position).getImage()==null)
			{
			  imgPic.setImageResource(R.drawable.news);
			}
			else
			{
				ImageLoader.getInstance().displayImage(feeds.get(position).getImage(), imgPic);
			}
		  
		  txtTitle.setText(feeds.get(position).getTitle());
		  txtDescription.setText(feeds.get(position).getDescription());
	 }

	
	/**
	 * Walks the parser event by event, keeping the latest text node in text and assigning it to
	 * the current feed when a matching end tag arrives. Each description end tag appends the feed
	 * and starts a new one. For example, an item with title A, link L and description D adds one
	 * entry with those three values. A tag with no text of its own takes the last text seen. On
	 * success the returned array holds five nulls; feeds carries the real output.
	 */
	public String[] parseXML(XmlPullParser myParser) {
		int event;
		String text = null;
		String result[]=new String[5];
		try {
			event = myParser.getEventType();
			Alice_Mccoy_Feed feed = new Alice_Mccoy_Feed();
			while (event != XmlPullParser.END_DOCUMENT) {
				// getName() is null for TEXT events, which is why name is compared only inside the
				// END_TAG case.
				String name = myParser.getName();
				switch (event) {
				case XmlPullParser.TEXT:
					text = myParser.getText();
					break;
				case XmlPullParser.END_TAG:
					if (name.equals("title")) {
						feed.setTitle(text);
					} else if (name.equals("link")) {
						feed.setUrl(text);
					} else if (name.equals("image")) {
						feed.setImage(text);
					} else if (name.equals("description")) {
						// The description closes an entry
						feed.setDescription(text);
						feeds.add(feed);
						feed = new Alice_Mccoy_Feed();
					}
					break;
				}
				event = myParser.next();
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void onDestroyView() {
		// Dismisses any dialog still showing so it does not outlive the view. The delayed hide can
		// still run later; hideProgress tolerates a null or already-closed dialog.
		hideProgress();
		super.onDestroyView();
	}

	private void showProgress() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();
    }

    private void hideProgress() {
        // Exceptions from dismiss, such as a dialog whose window has gone, are ignored.
        try {

            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }
            }
