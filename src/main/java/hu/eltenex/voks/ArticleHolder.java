/*
 * Builds a flat list of string row keys once in the constructor, and getView renders each key by
 * parsing the indices after its underscores back into the article's answers or the history list.
 * The key list fixes the row count and order, so later changes to article or history only show up
 * in a new adapter. Answer selection lives in selectedIndex: isAnswerRow sets it when a row is
 * tapped, and getView reads it to draw the highlight, which needs a redraw of the list to appear.
 * Button clicks go to listener objects built with this adapter or with the closed vote of that
 * row.
 */
package hu.eltenex.voks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import hu.eltenex.voks.model.PartyDetails;
import hu.eltenex.voks.model.PartyRating;

/**
 * The daily-question list: the question with its description link, the answers and the vote button
 * (only while LASTDAILYVOTEID differs from the question's id), then the history of closed votes,
 * each with a bar per option and its two link buttons.
 */
public class ArticleHolder extends BaseAdapter {
	Context context;
	PartyDetails article;
	DailyVoteListener answerListener;
	/**
	 * Zero-based index into the answers, -1 while nothing is selected.
	 */
	int selectedIndex = -1;
	private List history;
	private LayoutInflater inflater;
	/**
	 * Row keys such as "answer_2" or "historyoption_1_0", carrying the indices after the underscores.
	 */
	private List rows = new ArrayList();

	public ArticleHolder(Context context, PartyDetails article, List history) {
		this.context = context;
		this.article = article;
		this.history = history;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (article != null) {
			rows.add("question");
			// The last vote id is read only here, so a new adapter must be built for the vote rows
			// to disappear after voting.
			String lastVoteId = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true).getString("LASTDAILYVOTEID");
			// A null article id becomes the empty string so equals cannot throw, and a null stored
			// id never matches. Example: an article id of 42 with LASTDAILYVOTEID 42 leaves only
			// the question row in this block.
			if (article.getAnswers() != null && article.getAnswers().size() > 0 && !AppUtils.orEmpty(article.getId()).equals(lastVoteId)) {
				for (int i = 0; i < article.getAnswers().size(); i++) {
					rows.add("answer_" + i);
				}
				// The vote button row is added only together with at least one answer row.
				rows.add("votebutton");
			}
		}
		// Example: two closed votes with 3 and 2 options give 1 header + (1 + 3 + 1) + (1 + 2 + 1)
		// = 10 history rows.
		if (history != null && history.size() > 0) {
			rows.add("historyheader");
			for (int i = 0; i < history.size(); i++) {
				PartyDetails closedVote = (PartyDetails) history.get(i);
				rows.add("historyquestion_" + i);
				for (int j = 0; j < closedVote.getAnswers().size(); j++) {
					rows.add("historyoption_" + i + "_" + j);
				}
				rows.add("historybuttons_" + i);
			}
		}
	}

	public void setVoteListener(DailyVoteListener listener) {
		this.answerListener = listener;
	}

	/**
	 * Besides answering, this records the tapped answer's index in selectedIndex.
	 */
	public boolean isAnswerRow(int position) {
		// Selection changes only on answer rows, so tapping any other row keeps the previous
		// selectedIndex. Example: position 3 with an article holds "answer_2", giving
		// selectedIndex 2.
		String row = (String) rows.get(position);
		if (row.startsWith("answer_")) {
			selectedIndex = Integer.parseInt(row.split("_")[1]);
			return true;
		}
		return false;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows reuse convertView only when its tag is the matching holder type.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String row = (String) rows.get(position);
		// "historyoption_1_0" splits into three parts: parts[1] is the closed vote index and
		// parts[2] the option index; "question" yields just the key itself.
		String[] parts = row.split("_");
		View view = convertView;

		if (row.equals("question")) {
			TextButtonHolder holder;
			if (view == null || !(view.getTag() instanceof TextButtonHolder)) {
				view = inflater.inflate(R.layout.article_question, null);
				holder = new TextButtonHolder(this);
				holder.textView = (TextView) view.findViewById(R.id.articleTextView);
				holder.textView.setTypeface(FontLoader.getTypeface(context, "Exo-Regular.ttf"));
				holder.button = (Button) view.findViewById(R.id.articleLinkButton);
				holder.button.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				view.setTag(holder);
			} else {
				holder = (TextButtonHolder) view.getTag();
			}
			holder.textView.setText(article.getQuestion());
			// The listener is set on every bind because a recycled question row gets no new
			// listener otherwise.
			holder.button.setOnClickListener(new ArticleLinkClickListener(this));
		} else if (row.startsWith("answer_")) {
			int index = Integer.parseInt(parts[1]);
			PartyRating answer = (PartyRating) article.getAnswers().get(index);
			ImageTextHolder holder;
			if (view == null || !(view.getTag() instanceof ImageTextHolder)) {
				view = inflater.inflate(R.layout.pqanswer, null);
				holder = new ImageTextHolder(this);
				holder.textView = (TextView) view.findViewById(R.id.answerTextView);
				holder.textView.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				holder.imageView = (ImageView) view.findViewById(R.id.voteStateImage);
				view.setTag(holder);
			} else {
				holder = (ImageTextHolder) view.getTag();
			}
			holder.textView.setText(answer.getText());
			// Both branches set the image and background, because a recycled row keeps its state.
			if (selectedIndex == index) {
				holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.vote_active));
				AppUtils.setBackground(view, context.getResources().getDrawable(R.drawable.list_selector_highlighted));
			} else {
				holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.vote_inactive));
				AppUtils.setBackground(view, context.getResources().getDrawable(R.drawable.list_selector_normal));
			}
		} else if (row.equals("votebutton")) {
			// The button row is inflated anew on every bind, so any recycled convertView is
			// discarded.
			view = inflater.inflate(R.layout.greenbutton, null);
			Button button = (Button) view;
			button.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
			button.setText("Szavazok");
			button.setOnClickListener(new AnswerClickListener(this));
		} else if (row.equals("historyheader")) {
			LabelHolder holder;
			if (view == null || !(view.getTag() instanceof LabelHolder)) {
				view = inflater.inflate(R.layout.listheader, null);
				holder = new LabelHolder(this);
				holder.textView = (TextView) view;
				holder.textView.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				view.setTag(holder);
			} else {
				holder = (LabelHolder) view.getTag();
			}
			holder.textView.setText("Korábbi szavazások");
		} else if (row.startsWith("historyquestion_")) {
			PartyDetails closedVote = (PartyDetails) history.get(Integer.parseInt(parts[1]));
			TextHolder holder;
			if (view == null || !(view.getTag() instanceof TextHolder)) {
				view = inflater.inflate(R.layout.article_text, null);
				holder = new TextHolder(this);
				holder.textView = (TextView) view;
				holder.textView.setTypeface(FontLoader.getTypeface(context, "Exo-Regular.ttf"));
				view.setTag(holder);
			} else {
				holder = (TextHolder) view.getTag();
			}
			holder.textView.setText(closedVote.getQuestion());
		} else if (row.startsWith("historyoption_")) {
			PartyDetails closedVote = (PartyDetails) history.get(Integer.parseInt(parts[1]));
			PartyRating option = (PartyRating) closedVote.getAnswers().get(Integer.parseInt(parts[2]));
			ProgressHolder holder;
			if (view == null || !(view.getTag() instanceof ProgressHolder)) {
				view = inflater.inflate(R.layout.article_progress, null);
				holder = new ProgressHolder(this);
				holder.progressBar = (TextProgressBar) view.findViewById(R.id.optionProgressBar);
				view.setTag(holder);
			} else {
				holder = (ProgressHolder) view.getTag();
			}
			// The cast truncates, so a rating of 37.8 gives a bar at 37 while the label still
			// reads 37.8%.
			holder.progressBar.setProgress((int) option.getRating());
			holder.progressBar.setText(option.getText() + ": " + Float.toString(option.getRating()) + "%");
		} else if (row.startsWith("historybuttons_")) {
			PartyDetails closedVote = (PartyDetails) history.get(Integer.parseInt(parts[1]));
			ButtonHolder holder;
			if (view == null || !(view.getTag() instanceof ButtonHolder)) {
				view = inflater.inflate(R.layout.article_buttons, null);
				holder = new ButtonHolder(this);
				holder.firstButton = (Button) view.findViewById(R.id.firstButton);
				holder.firstButton.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				holder.secondButton = (Button) view.findViewById(R.id.secondButton);
				holder.secondButton.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
				view.setTag(holder);
			} else {
				holder = (ButtonHolder) view.getTag();
			}
			// Both listeners are rebound each time because a recycled row may have belonged to
			// another closed vote.
			holder.firstButton.setOnClickListener(new LinkClickListener(this, closedVote));
			holder.secondButton.setOnClickListener(new SecondLinkClickListener(this, closedVote));
		}
		return view;
	}
}
