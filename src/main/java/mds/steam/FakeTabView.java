package mds.steam;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FakeTabView extends LinearLayout implements View.OnClickListener{

	// Id to layout taba uzywanego w zwyklych Tabach uzywajacych TabActivity
	static final private int tabIndicatorId = Resources.getSystem().getIdentifier("tab_indicator", "layout","android");
	// Ids elementow layoutu taba tabIndicator
	static final private int textViewId = Resources.getSystem().getIdentifier("title", "id","android");
	static final private int imageViewId = Resources.getSystem().getIdentifier("icon", "id","android");

	private TabClickedListener tabClickedListener;

	public interface TabClickedListener {
		void tabClicked(FakeTabView fakeTabView, Object token);
	}

	public FakeTabView(Context context) {
		super(context);
		init();
	}

	public FakeTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		setOrientation(HORIZONTAL);
	}

	public TabClickedListener getTabClickedListener() {
		return tabClickedListener;
	}

	// podepnij sluchacza obslugi Taba
	public void setTabClickedListener(TabClickedListener tabClickedListener) {
		this.tabClickedListener = tabClickedListener;
	}

	// dodaj taba o zadanym tekscie, ikonie oraz tokenie
	public void addTab(CharSequence text, int iconResourceId, Object token) {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With no parent given, the layout params come only from addView below.
		View widok = inflater.inflate(tabIndicatorId, null);

		// ustaw tekst i ikone taba
		TextView tv = (TextView)widok.findViewById(textViewId);
		ImageView iv = (ImageView)widok.findViewById(imageViewId);
		tv.setText(text);
		iv.setImageResource(iconResourceId);

		widok.setFocusable(true);
		widok.setClickable(true); // wtedy bedzie mozna wykryc klikniecie
		widok.setSelected(false); // zaznacz ze nie jest aktywny
		widok.setOnClickListener(this); // podepnij sie pod takiego taba bylby w stanie go wykryc on osobiscie
		widok.setTag(token); // zaznacz token po ktorym mozna zidentyfikowac dany tab
		this.addView(widok,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, 1f)); // waga 1 rozstrzela taby na calej szerokosci
												// parametr 2 zmusza tab do rozstrzelenia na calej wysokosci
	}

	/**
	 * Only the clicked tab stays selected. Selection changes even with no listener set.
	 */
	@Override
	public void onClick(View v) { // klikniecie w ktorys z tabow
		// odznacz wszystkie taby
		for(int i=0;i<this.getChildCount();i++)
			this.getChildAt(i).setSelected(false);
		// zaznacz ten tab
		v.setSelected(true);
		if(tabClickedListener!=null)
			tabClickedListener.tabClicked(this, v.getTag());
	}
}
