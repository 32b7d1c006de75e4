/*
 * Feeds a ListView with the election results screen: a segment switch, nationwide party
 * percentages, the user's own vote with its countdown, top-two rows for counties and Budapest
 * districts, and a refresh footer. The constructor flattens the three result lists into an ordered
 * list of string row keys. getCount, getItem and getView all work from that list, parsing a key's
 * numeric suffix back into an index. Each row kind reuses a recycled view through a holder object
 * stored as the view's tag. The shared handler drives the VoteViewHolder countdowns, and the
 * listener receives taps routed through the small listener classes.
 */
package hu.eltenex.voks;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import hu.eltenex.voks.model.Candidate;
import hu.eltenex.voks.model.PartyRanking;
import hu.eltenex.voks.model.VoteInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Picasso;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ResultsAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Ordered row keys such as "nationwide_2"; every position passed to getCount, getItem and
	 * getView indexes this list.
	 */
	private List rows;
	/**
	 * Holds Candidate objects, read by the index in "nationwide_" keys.
	 */
	private List partyResults;
	/**
	 * Holds VoteInfo objects for the county rows.
	 */
	private List countyResults;
	/**
	 * Holds PartyRanking objects for the Budapest district rows.
	 */
	private List districtResults;
	private Context context;
	/**
	 * Shown in the footer; when it is null the constructor adds no footer row.
	 */
	private String updateDate;
	/**
	 * When true, party bars show representative figures instead of vote shares, the footer shows
	 * the sample size instead of total votes, and the county and district sections are left out.
	 */
	private boolean representative;
	/**
	 * Bound to the constructing thread's looper; each new VoteViewHolder posts its repeating
	 * CountdownTask here.
	 */
	Handler handler;
	private int totalVotes;
	private int sampleSize;
	/**
	 * Used by VoteViewHolder to parse the stored next-vote date, which must match this exact
	 * pattern.
	 */
	final DateTimeFormatter dateParser = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss");
	
	/**
	 * Package-visible so the click and segment listener classes can notify it; it may be null, and
	 * those classes check for that.
	 */
	ResultsListener listener;
	/**
	 * Holds the list position of the "myvote" row, updated each time getView binds it.
	 */
	public int selectedIndex;
	
	public ResultsAdapter(Context context, List partyResults, List countyResults, List districtResults, String updateDate, boolean representative, int totalVotes, int sampleSize) {
		super();
		// The inflater is fetched once here and reused by every getView call.
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.partyResults = partyResults;
		this.countyResults = countyResults;
		this.districtResults = districtResults;
		this.updateDate = updateDate;
		this.representative = representative;
		this.totalVotes = totalVotes;
		this.sampleSize = sampleSize;
		handler = new Handler();
		
		// Row order example: three parties and two counties, not representative, with an update
		// date, give segmentedcontrol, nationwideresultheader, nationwide_0 to nationwide_2,
		// myvote, countyresultheader, county_0, county_1, footerrefresh.
		rows = new ArrayList<String>();
		
		// The segment switch and the own-vote row exist only when there are party results; a null
		// or empty list adds no section.
		if (this.partyResults != null && this.partyResults.size() > 0) {
			rows.add("segmentedcontrol");
			rows.add("nationwideresultheader");
			for (int i = 0; i < this.partyResults.size(); i++) {
				rows.add("nationwide_"+ i);
			}
			rows.add("myvote");
		}
		
		// In representative mode the county and district sections are left out entirely.
		if (this.countyResults != null && this.countyResults.size() > 0 && !representative) {
			rows.add("countyresultheader");
			for (int i = 0; i < this.countyResults.size(); i++) {
				rows.add("county_"+ i);
			}
		}
		
		if (this.districtResults != null && this.districtResults.size() > 0 && !representative) {
			rows.add("districtresultheader");
			for (int i = 0; i < this.districtResults.size(); i++) {
				rows.add("district_"+ i);
			}
		}
		
		if (this.updateDate != null) {
			rows.add("footerrefresh");
		}
	}
	
	public void setListener(ResultsListener listener) {
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		// Counts row keys, not data items, so headers, the vote row and the footer are included.
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		Object result = null;
		
		String row = (String)rows.get(position);
		
		// Only party rows map to a data object; header, vote, county, district and footer rows all
		// return null.
		if (row.startsWith("nationwide_")) {
			String[] parts = row.split("_");
			
			int index = Integer.parseInt(parts[1]);
			result = partyResults.get(index);
		}
		
		return result;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;

		String row = (String)rows.get(position);
		
		if (row.equalsIgnoreCase("segmentedcontrol")) {
			SegmentViewHolder holder = null;
			
			// The adapter does not override getViewTypeCount, so the list treats all rows as one
			// type and a recycled view may come from any row kind; the tag type check decides
			// whether it can be reused or a fresh layout is inflated.
			if (convertView != null && convertView.getTag() instanceof SegmentViewHolder) {
				holder = (SegmentViewHolder)convertView.getTag();
			} else {
				view = inflater.inflate(R.layout.parties_segmented, null);
				holder = new SegmentViewHolder(this);
				
				holder.segmentedControl = (SegmentedControlView)view.findViewById(R.id.segmented_control_1);
				// apply font
				for(int i = 0; i < holder.segmentedControl.getChildCount(); i++) {
					View cb = holder.segmentedControl.getChildAt(i);
					if (cb instanceof RadioButton) {
						((RadioButton)cb).setTypeface(FontLoader.getTypeface(context, "Exo-Light.ttf"));
					}
				}
				view.setTag(holder);
			}
			
			// Will not be triggered
			holder.segmentedControl.setOnCheckedChangeListener(null);
			
			// The first segment is the default; a stored value other than RAW or REPRESENTATIVE
			// also lands on index 0.
			int selectionIndex = 0;
			
			SecurePreferences sp = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true);
			
			String selectedSegment = sp.getString("PARTIESDATAKIND");
			
			Log.d("PARTIES", "Selected segment string: " + selectedSegment);
			
			// With no stored choice, the control keeps whatever check it already has, from a
			// recycled row or from the layout.
			if (selectedSegment != null && selectedSegment.length() > 0) {
				if (selectedSegment.equalsIgnoreCase("RAW")) {
					selectionIndex = 0;
				} else if (selectedSegment.equalsIgnoreCase("REPRESENTATIVE")) {
					selectionIndex = 1;
				}
				
				Log.d("PARTIES", "Selectionindex: " + selectionIndex);
				
				// Requires the control to have a child at the chosen index; check() takes that
				// child's view id.
				View selectView = holder.segmentedControl.getChildAt(selectionIndex);
				holder.segmentedControl.check(selectView.getId());
			}
			
			// Reattached only after check(), so restoring the saved choice neither stores it again
			// nor calls onSegmentChanged.
			holder.segmentedControl.setOnCheckedChangeListener(new SegmentChangeListener(this));
		} else if (row.equalsIgnoreCase("nationwideresultheader")) {
			// Header rows are built in code on every call and never reuse convertView.
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			layout.setLayoutParams(params);
			
			TextView header = new TextView(context);
			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			headerParams.gravity = Gravity.CENTER;
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			header.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
			header.setText("A szavazatok országos összesítése");
			header.setGravity(Gravity.CENTER);
			header.setTextColor(Color.WHITE);
			
			float scale = context.getResources().getDisplayMetrics().density;
			
			// Padding is dp converted by truncation; at density 1.5 this gives 15 px on top and 21
			// px below.
			int paddingTop = (int)(10 * scale);
			int paddingBottom = (int)(14 * scale);
			
			header.setPadding(0, paddingTop, 0, paddingBottom);
			
			layout.addView(header);
			
			view = layout;
			
		} else if (row.startsWith("nationwide_")) {
			String[] parts = row.split("_");
			
			// The suffix after the underscore indexes partyResults, so "nationwide_2" selects the
			// third element, which must be a Candidate for the cast below.
			int index = Integer.parseInt(parts[1]);
			Candidate candidate = (Candidate)partyResults.get(index);
			
			PartyViewHolder holder = null;
			
			if (convertView != null && convertView.getTag() instanceof PartyViewHolder) {
				holder = (PartyViewHolder)convertView.getTag();
			} else {
				view = inflater.inflate(R.layout.partyresult_item, null);
				holder = new PartyViewHolder(this);
				
				holder.partyImage = (ImageView)view.findViewById(R.id.partyImageView);
				holder.percentBar = (TextProgressBar)view.findViewById(R.id.partyPercentProgressBar);
				holder.partyName = (TextView)view.findViewById(R.id.partyNameTextView);
				holder.partyName.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				view.setTag(holder);
			}
			
			// Load image
			Picasso.with(context).load(candidate.getResultPicture()).into(holder.partyImage);
			
			holder.partyName.setText(candidate.getName());
			
			// Representative mode shows the representative figure, otherwise the votes. The bar gets the truncated value
			// (37.8 gives 37) while the text shows "37.8%".
			if (this.representative) {
				holder.percentBar.setProgress((int)candidate.getRepresentative());
				holder.percentBar.setText(Float.toString(candidate.getRepresentative()) + "%");
			} else {
				holder.percentBar.setProgress((int)candidate.getVotes());
				holder.percentBar.setText(Float.toString(candidate.getVotes()) + "%");
			}
		} else if (row.equals("myvote")) {
			selectedIndex = position;
			
			VoteViewHolder holder = null;
			
			if (convertView != null && convertView.getTag() instanceof VoteViewHolder) {
				holder = (VoteViewHolder)convertView.getTag();
			} else {
				view = inflater.inflate(R.layout.myvote_item, null);
				// Constructing a VoteViewHolder also starts its repeating countdown on the
				// handler, so one task begins for each newly inflated vote row.
				holder = new VoteViewHolder(this);
				
				holder.changeVoteButton = (Button)view.findViewById(R.id.changeVoteButton);
				holder.changeVoteButton.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				
				holder.voteText = (TextView)view.findViewById(R.id.myVoteTextView);
				holder.voteText.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				
				holder.partyImage = (ImageView)view.findViewById(R.id.partyImageView);
				holder.partyName = (TextView)view.findViewById(R.id.partyNameTextView);
				holder.partyName.setTypeface(FontLoader.getTypeface(context, "Exo-Regular.ttf"));
				
				holder.lockImage = (ImageView)view.findViewById(R.id.lockImageView);
				
				holder.timeLeftText = (TextView)view.findViewById(R.id.timeLeftTextView);
				
				view.setTag(holder);
			}
			
			// New listeners are attached on every bind, replacing any set earlier on a recycled
			// row.
			holder.changeVoteButton.setOnClickListener(new ChangeVoteClickListener(this));
			holder.lockImage.setOnClickListener(new LockClickListener(this));
			
			// The voted party's name and picture URL come from secure preferences, not from the
			// result lists.
			SecurePreferences sp = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true);
			
			String votedCandidateName = sp.getString("VOTEDPARTY_NAME");
			String votedCandidatePictureUrl = sp.getString("VOTEDPARTY_PICTUREURL");
			
			float scale = context.getResources().getDisplayMetrics().density;
			
			// A non-empty passcode hides the vote: a generic image at 35 dp, a fixed label and a
			// closed lock replace the stored party, which otherwise shows at 41 dp with an open
			// lock.
			if (PasscodeStore.getPasscode() != null && PasscodeStore.getPasscode().length() > 0) {
				
				// Adding 0.5f rounds dp to the nearest pixel; 35 dp at density 1.5 is 52.5 + 0.5,
				// which gives 53 px.
				int h = (int) (35 * scale + 0.5f);
				int w = h;
				holder.partyImage.getLayoutParams().height = h;
				holder.partyImage.getLayoutParams().width = w;
				holder.partyImage.requestLayout();
				
				holder.partyImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_hiddenvote));
				
				holder.partyName.setText("REJTETT");
				
				holder.lockImage.setImageDrawable(context.getResources().getDrawable(R.drawable.lock_close));
			} else {
				// 41 dp at density 1.5 is 61.5 + 0.5, which gives 62 px.
				int h = (int) (41 * scale + 0.5f);
				int w = h;
				holder.partyImage.getLayoutParams().height = h;
				holder.partyImage.getLayoutParams().width = w;
				holder.partyImage.requestLayout();
				
				// Picasso fetches the stored URL asynchronously into the image view.
				Picasso.with(context).load(votedCandidatePictureUrl).into(holder.partyImage);
				
				holder.partyName.setText(votedCandidateName);
				
				holder.lockImage.setImageDrawable(context.getResources().getDrawable(R.drawable.lock_open));
			}
			
			// Refreshes the countdown at once, so a freshly bound row shows current text before
			// the next one-second tick.
			holder.refreshCountdown();
		} else if (row.equalsIgnoreCase("countyresultheader")) {
			// Built like the nationwide header, but with 20 dp of top padding instead of 10.
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			layout.setLayoutParams(params);
			
			TextView header = new TextView(context);
			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			headerParams.gravity = Gravity.CENTER;
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			header.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
			header.setText("Megyénként a két legtöbb szavazatot kapott párt");
			header.setGravity(Gravity.CENTER);
			header.setTextColor(Color.WHITE);
			
			float scale = context.getResources().getDisplayMetrics().density;
			
			int paddingTop = (int)(20 * scale);
			int paddingBottom = (int)(14 * scale);
			
			header.setPadding(0, paddingTop, 0, paddingBottom);
			
			layout.addView(header);
			
			view = layout;
		} else if (row.startsWith("county_")) {
			String[] parts = row.split("_");
			
			// The suffix indexes countyResults; each county row shows the two leading parties with
			// their percentages.
			int index = Integer.parseInt(parts[1]);
			
			VoteInfo countyInfo = (VoteInfo)countyResults.get(index);
			
			CountyViewHolder holder = null;
			
			if (convertView != null && convertView.getTag() instanceof CountyViewHolder) {
				holder = (CountyViewHolder)convertView.getTag();
			} else {
				view = inflater.inflate(R.layout.countyresult_item, null);
				holder = new CountyViewHolder(this);
				
				holder.countyName = (TextView)view.findViewById(R.id.countyNameTextView);
				holder.countyName.setTypeface(FontLoader.getTypeface(context, "Exo-Regular.ttf"));
				
				holder.firstName = (TextView)view.findViewById(R.id.firstNameTextView);
				holder.firstName.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				
				holder.firstResult = (TextView)view.findViewById(R.id.firstResultTextView);
				holder.firstResult.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				
				holder.secondName = (TextView)view.findViewById(R.id.secondNameTextView);
				holder.secondName.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				
				holder.secondResult = (TextView)view.findViewById(R.id.secondResultTextView);
				holder.secondResult.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				
				view.setTag(holder);
			}
			
			holder.countyName.setText(countyInfo.getName());
			
			holder.firstName.setText(countyInfo.getFirstName());
			// Float.toString prints the stored float as is, so 41.5f shows as "41.5%".
			holder.firstResult.setText(Float.toString(countyInfo.getFirstValue()) + "%");
			
			holder.secondName.setText(countyInfo.getSecondName());
			holder.secondResult.setText(Float.toString(countyInfo.getSecondValue()) + "%");
		} else if (row.equalsIgnoreCase("districtresultheader")) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			layout.setLayoutParams(params);
			
			TextView header = new TextView(context);
			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			headerParams.gravity = Gravity.CENTER;
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			header.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
			header.setText("Budapesti kerületenként a két legtöbb szavazatot kapott párt");
			header.setGravity(Gravity.CENTER);
			header.setTextColor(Color.WHITE);
			
			float scale = context.getResources().getDisplayMetrics().density;
			
			int paddingTop = (int)(20 * scale);
			int paddingBottom = (int)(14 * scale);
			
			header.setPadding(0, paddingTop, 0, paddingBottom);
			
			layout.addView(header);
			
			view = layout;
		} else if (row.startsWith("district_")) {
			String[] parts = row.split("_");
			
			int index = Integer.parseInt(parts[1]);
			
			// District rows use PartyRanking rather than VoteInfo but fill the same five fields.
			PartyRanking districtInfo = (PartyRanking)districtResults.get(index);
			
			DistrictViewHolder holder = null;
			
			if (convertView != null && convertView.getTag() instanceof DistrictViewHolder) {
				holder = (DistrictViewHolder)convertView.getTag();
			} else {
				view = inflater.inflate(R.layout.districtresult_item, null);
				holder = new DistrictViewHolder(this);
				
				holder.districtName = (TextView)view.findViewById(R.id.districtNameTextView);
				holder.districtName.setTypeface(FontLoader.getTypeface(context, "Exo-Regular.ttf"));
				
				holder.firstName = (TextView)view.findViewById(R.id.firstNameTextView);
				holder.firstName.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				
				holder.firstResult = (TextView)view.findViewById(R.id.firstResultTextView);
				holder.firstResult.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				
				holder.secondName = (TextView)view.findViewById(R.id.secondNameTextView);
				holder.secondName.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				
				holder.secondResult = (TextView)view.findViewById(R.id.secondResultTextView);
				holder.secondResult.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				
				view.setTag(holder);
			}
			
			holder.districtName.setText(districtInfo.getName());
			holder.firstName.setText(districtInfo.getFirstName());
			holder.firstResult.setText(Float.toString(districtInfo.getFirstValue()) + "%");
			
			holder.secondName.setText(districtInfo.getSecondName());
			holder.secondResult.setText(Float.toString(districtInfo.getSecondValue()) + "%");
			
		} else if (row.startsWith("footerrefresh")) {
			// The footer layout's root is itself a TextView, so the inflated view is cast directly
			// and is never recycled.
			view = inflater.inflate(R.layout.refreshfooterview, null);
			TextView tv = (TextView)view;
			tv.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
			
			String text = "Adatok frissítve: " + this.updateDate;
			
			// Digits are grouped in threes with a space, so 1234567 prints as "1 234 567".
			DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance();
			otherSymbols.setGroupingSeparator(' ');
			DecimalFormat df = new DecimalFormat("###,###.##", otherSymbols);
			
			
			if (this.representative) {
				text += "\nReprezentatív minta nagysága: " + df.format(this.sampleSize) + " fő";
			} else {
				text += "\nÖsszesen szavazott: " + df.format(this.totalVotes) + " fő";
			}
			tv.setText(text);
		} else {
			// An unknown key yields null; every key the constructor adds is matched by one of the
			// branches above.
			view = null;
		}
		
		return view;
	}
}
