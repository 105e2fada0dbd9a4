package com.qualevan.keyboard.denmark;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;

import com.qualevan.keyboard.denmark.adapter.Alice_Mccoy_SuggestionHintAdapter;

import java.util.ArrayList;

/**
 * The keyboard: a suggestion strip over the Danish or the symbols keys, drawn with the theme, photo,
 * font and colours the user saved. A tap commits its key; a finger sliding across letter keys spells
 * a swipe word.
 */
public class Alice_Mccoy_SimpleIMEService extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
	static final int KEYCODE_LANGUAGE = -101;
	Keyboard qwerty, symbols;
	KeysView kv;
	Alice_Mccoy_HorizontalListView strip;
	Alice_Mccoy_SuggestionHintAdapter hintAdapter;
	ArrayList<String> suggestions = new ArrayList<String>();
	// The word last committed by a swipe, with its space; a suggestion tapped next replaces it.
	String swipedWord;

	@Override
	public void onCreate() {
		super.onCreate();
		Alice_Mccoy_KeypadUtils.loadThemePrefs(this);
		loadWords();
	}

	void loadWords() {
		Alice_Mccoy_KeypadUtils.IsDictLoad = false;
		new Alice_Mccoy_HindiDictionaryLoadTask(this, Alice_Mccoy_KeypadUtils.CurrLang).execute();
	}

	@Override
	public View onCreateInputView() {
		ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.alice_mccoy_keyboard_view, null);
		strip = (Alice_Mccoy_HorizontalListView) root.findViewById(R.id.suggestion_strip);
		strip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pickSuggestion(suggestions.get(position));
			}
		});
		qwerty = new Keyboard(this, R.xml.alice_mccoy_qwerty);
		symbols = new Keyboard(this, R.xml.alice_mccoy_symbols);
		kv = new KeysView(this);
		kv.setKeyboard(qwerty);
		kv.setPreviewEnabled(false);
		kv.setOnKeyboardActionListener(this);
		root.addView(kv);
		applyLook();
		return root;
	}

	// Settings saved by the app's screens since the view was made show on the next field.
	@Override
	public void onStartInputView(EditorInfo info, boolean restarting) {
		super.onStartInputView(info, restarting);
		Alice_Mccoy_KeypadUtils.loadThemePrefs(this);
		applyLook();
	}

	/**
	 * As the photo screen's preview: the orientation's colour when its flag is set, else its
	 * picture over white; keys in theme tmpPos at the key alpha, the strip in its header.
	 */
	void applyLook() {
		boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (land ? Alice_Mccoy_KeypadUtils.islandscapebgcolorchange : Alice_Mccoy_KeypadUtils.ispotraitbgcolorchange) {
			kv.setBackgroundColor(Alice_Mccoy_KeypadUtils.defaultBgColor);
		} else {
			Bitmap photo = BitmapFactory.decodeFile(getFilesDir() + (land ? "/keyboard_image_land.png" : "/keyboard_image.png"));
			if (photo == null)
				kv.setBackgroundColor(Color.WHITE);
			else
				kv.setBackground(new BitmapDrawable(getResources(), photo));
		}
		kv.setPadding(0, 0, 0, 0);
		kv.keyBg = getResources().getDrawable(themeDrawable("key_unpresed")).mutate();
		kv.keyBg.setAlpha(Alice_Mccoy_KeypadUtils.transparentKey);
		Drawable topBg = getResources().getDrawable(themeDrawable("hdr_bg")).mutate();
		topBg.setAlpha(Alice_Mccoy_KeypadUtils.transparentTopbg);
		strip.setBackground(topBg);
		kv.paint.setColor(Alice_Mccoy_KeypadUtils.textColorCode);
		kv.paint.setTypeface(Typeface.createFromAsset(getAssets(), Alice_Mccoy_KeypadUtils.CurrentFontStyle == 0 ? "rob.ttf"
				: Alice_Mccoy_KeypadUtils.fontFromAsset[Alice_Mccoy_KeypadUtils.CurrentFontStyle]));
		kv.invalidateAllKeys();
		setHintAdapter();
	}

	// The theme's own picture, as the photo screen's res and top_bg arrays pick it: name10 to name80.
	int themeDrawable(String name) {
		return getResources().getIdentifier(name + (Alice_Mccoy_KeypadUtils.selectedThemeNo + 1) + "0", "drawable", getPackageName());
	}

	// The adapter takes its font from CurrLang when made, so each language needs a new one.
	void setHintAdapter() {
		hintAdapter = new Alice_Mccoy_SuggestionHintAdapter(this, suggestions, Alice_Mccoy_KeypadUtils.selectedThemeNo, Alice_Mccoy_KeypadUtils.width);
		strip.setAdapter(hintAdapter);
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		InputConnection ic = getCurrentInputConnection();
		if (ic == null)
			return;
		swipedWord = null;
		switch (primaryCode) {
			case Keyboard.KEYCODE_DELETE:
				ic.deleteSurroundingText(1, 0);
				break;
			case Keyboard.KEYCODE_SHIFT:
				kv.setShifted(!kv.isShifted());
				break;
			case Keyboard.KEYCODE_MODE_CHANGE:
				kv.setKeyboard(kv.getKeyboard() == qwerty ? symbols : qwerty);
				break;
			case KEYCODE_LANGUAGE:
				Alice_Mccoy_KeypadUtils.CurrLang = 1 - Alice_Mccoy_KeypadUtils.CurrLang;
				getSharedPreferences(Alice_Mccoy_KeypadUtils.THEME_PREFS, MODE_PRIVATE).edit()
						.putInt("CurrLang", Alice_Mccoy_KeypadUtils.CurrLang).apply();
				loadWords();
				setHintAdapter();
				break;
			case 10:
				sendKeyChar('\n');
				break;
			default:
				String text = String.valueOf((char) primaryCode);
				if (kv.isShifted()) {
					text = text.toUpperCase();
					kv.setShifted(false);
				}
				ic.commitText(text, 1);
		}
		showSuggestions();
	}

	// The letters just before the cursor.
	String currentWord() {
		CharSequence before = getCurrentInputConnection().getTextBeforeCursor(48, 0);
		if (before == null)
			return "";
		int start = before.length();
		while (start > 0 && Character.isLetter(before.charAt(start - 1)))
			start--;
		return before.subSequence(start, before.length()).toString();
	}

	void showSuggestions() {
		suggestions.clear();
		String word = currentWord().toLowerCase();
		if (word.length() > 0 && Alice_Mccoy_KeypadUtils.IsDictLoad) {
			for (String w : Alice_Mccoy_KeypadUtils.SuggestionWords) {
				if (w.toLowerCase().startsWith(word))
					suggestions.add(w);
			}
		}
		hintAdapter.notifyDataSetChanged();
	}

	void pickSuggestion(String word) {
		InputConnection ic = getCurrentInputConnection();
		ic.deleteSurroundingText(swipedWord != null ? swipedWord.length() : currentWord().length(), 0);
		ic.commitText(word + " ", 1);
		swipedWord = null;
		showSuggestions();
	}

	// Words are read only once loaded: the loading task fills the list from another thread.
	void onSwipe(String letters) {
		if (!Alice_Mccoy_KeypadUtils.IsDictLoad || getCurrentInputConnection() == null)
			return;
		ArrayList<String> list = new ArrayList<String>();
		for (String w : Alice_Mccoy_KeypadUtils.SuggestionWords) {
			if (w.startsWith(letters.substring(0, 1)))
				list.add(w);
		}
		if (list.isEmpty())
			return;
		Alice_Mccoy_ClassOfSwipe swipe = new Alice_Mccoy_ClassOfSwipe(list.toArray(new String[list.size()]));
		swipedWord = swipe.findWord(list, list.size(), letters.toCharArray()) + " ";
		getCurrentInputConnection().commitText(swipedWord, 1);
		suggestions.clear();
		suggestions.addAll(swipe.getSuggestionList());
		hintAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}

	/**
	 * Draws each key itself (KeyboardView has no setter for a key picture or a font) and collects
	 * the letter keys a finger slides over; a slide over two or more of them is a swipe, not a tap.
	 */
	class KeysView extends KeyboardView {
		Drawable keyBg;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		StringBuilder swipeLetters = new StringBuilder();
		Keyboard.Key lastKey;

		KeysView(Context context) {
			super(context, null);
			paint.setTextAlign(Paint.Align.CENTER);
		}

		@Override
		public void onDraw(Canvas canvas) {
			for (Keyboard.Key key : getKeyboard().getKeys()) {
				keyBg.setBounds(key.x + 2, key.y + 2, key.x + key.width - 2, key.y + key.height - 2);
				keyBg.draw(canvas);
				String label = key.label.toString();
				if (label.length() > 1) {
					paint.setTextSize(key.height * 0.3f);
				} else {
					paint.setTextSize(key.height * 0.5f);
					if (isShifted())
						label = label.toUpperCase();
				}
				// A label wider than its key, in a wide font, is made smaller to fit.
				float labelWidth = paint.measureText(label);
				if (labelWidth > key.width - 8)
					paint.setTextSize(paint.getTextSize() * (key.width - 8) / labelWidth);
				canvas.drawText(label, key.x + key.width / 2, key.y + (key.height - paint.ascent() - paint.descent()) / 2, paint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent me) {
			if (me.getAction() == MotionEvent.ACTION_DOWN) {
				swipeLetters.setLength(0);
				lastKey = null;
			}
			for (Keyboard.Key key : getKeyboard().getKeys()) {
				if (key != lastKey && Character.isLetter(key.codes[0]) && key.isInside((int) me.getX(), (int) me.getY())) {
					swipeLetters.append((char) key.codes[0]);
					lastKey = key;
				}
			}
			if (me.getAction() == MotionEvent.ACTION_UP && swipeLetters.length() > 1) {
				me.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(me);
				onSwipe(swipeLetters.toString());
				return true;
			}
			return super.onTouchEvent(me);
		}
	}
}
