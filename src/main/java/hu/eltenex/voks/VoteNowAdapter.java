/*
 * Lays out one poll as a list: an optional header with the question and a countdown, one row per
 * answer option, and a vote button. Rows are string keys built once in the constructor, and
 * getView decodes each key to pick a layout. Answer and button rows render only while
 * answersEnabled is true, which the constructor sets from canVote; otherwise they appear as empty
 * views. isAnswerRow records the tapped option in selectedAnswer, which getView uses for
 * highlighting and VoteButtonClickListener reads when the vote is cast.
 */
package hu.eltenex.voks;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import hu.eltenex.voks.model.Answer;
import hu.eltenex.voks.model.Poll;

public class VoteNowAdapter extends BaseAdapter {
    /**
     * A month-first date with a 24-hour time to the second.
     */
    final DateTimeFormatter dateFormat;
    /**
     * Null until setVoteListener is called; the vote button does nothing while it is null.
     */
    VoteNowListener voteListener;
    Context context;

    Poll question;
    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * adapter.
     */
    Handler handler;
    private List rows;
    private LayoutInflater inflater;
    /**
     * An index into the poll's options, -1 until an answer row is picked.
     */
    int selectedAnswer;
    /**
     * Fixed at construction; the adapter's code never recomputes it.
     */
    boolean answersEnabled;

    public VoteNowAdapter( final Context context, final Poll question) {
        super();
        dateFormat = DateTimeFormat.forPattern( "MM/dd/yyyy HH:mm:ss" );
        selectedAnswer = -1;
        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.context = context;
        this.question = question;
        handler = new Handler();
        rows = new ArrayList();

        // For example, a poll with a description and three options gives five rows: the header,
        // answers 0 to 2 and the vote button. Without options, no button row is added.
        if ( question != null ) {
            if ( question.getDescription() != null && question.getDescription().length() > 0) {
                rows.add( "currentquestion" );
            }

            if ( question.getOptions() != null && question.getOptions().size() > 0 ) {
                for ( int i = 0 ; i < question.getOptions().size() ; i++ ) {
                    rows.add( "currentquestionanswer_" + i );
                }

                rows.add( "votebutton" );
            }
        }

        // canVote returns true when the stored last-voted id matches the current poll. Answers are
        // therefore enabled only when that id is missing, empty or belongs to another poll.
        answersEnabled = !this.canVote();
    }

    public void setVoteListener( final VoteNowListener voteListener ) {
        this.voteListener = voteListener;
    }

    /**
     * Besides returning the result, it sets selectedAnswer when the row is an answer. For example,
     * row 2 in the five-row case is "currentquestionanswer_1", so selectedAnswer becomes 1. Other
     * rows leave the selection unchanged.
     */
    public boolean isAnswerRow( final int row ) {
        final String rowName = (String) rows.get( row );
        boolean res = false;
        if ( rowName.startsWith( "currentquestionanswer_" ) ) {
            res = true;
            selectedAnswer = Integer.parseInt( rowName.split( "_" )[1] );
        }
        
        return res;
    }

    public int getCount() {
        return rows.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        final String row = (String) rows.get( position );
        if ( row.equalsIgnoreCase( "currentquestion" ) ) {
            CountdownUpdater viewHolder;
            // BaseAdapter reports a single view type, so convertView can come from any kind of
            // row; hence the tag check. A reused header keeps its question text and only refreshes
            // the countdown.
            if (convertView == null || !(convertView.getTag() instanceof CountdownUpdater)) {
                convertView = inflater.inflate( R.layout.votenow_questionheader, null );
                viewHolder = new CountdownUpdater(this);
                viewHolder.questionText = (TextView) convertView.findViewById( R.id.voteNowQuestionHeader );
                viewHolder.questionText.setTypeface( FontLoader.getTypeface( context, "Exo-Thin.ttf" ) );
                viewHolder.questionText.setText( question.getDescription() );
                viewHolder.statusText = (TextView) convertView.findViewById( R.id.timeRemainingTextView );
                viewHolder.statusText.setTypeface( FontLoader.getTypeface( context, "Exo-Light.ttf" ) );

                convertView.setTag( viewHolder );
            } else {
                viewHolder = (CountdownUpdater) convertView.getTag();
            }

            viewHolder.updateCountdown();
        } else if ( row.startsWith( "currentquestionanswer_" ) && answersEnabled ) {
            // The option index comes from the key, not from the position.
            final int answerIndex = Integer.parseInt( row.split( "_" )[1] );
            final Answer answerObject = (Answer) question.getOptions().get( answerIndex );
            VoteNowAnswerViewHolder vh;
            if (convertView == null || !(convertView.getTag() instanceof VoteNowAnswerViewHolder)) {
                convertView = inflater.inflate( R.layout.votenow_answer_item, null );
                vh = new VoteNowAnswerViewHolder(this);
                vh.answerText = (TextView) convertView.findViewById( R.id.voteNowAnswerTextView );
                vh.answerText.setTypeface( FontLoader.getTypeface( context, "Exo-Thin.ttf" ) );
                vh.selectImage = (ImageView) convertView.findViewById( R.id.voteNowSelectImageView );
                convertView.setTag( vh );
            } else {
                vh = (VoteNowAnswerViewHolder) convertView.getTag();
            }
            vh.answerText.setText( answerObject.getText() );

            // The image and the background are reset in both branches, since a recycled row may
            // carry the other state.
            if ( selectedAnswer == answerIndex) {
                vh.selectImage.setImageDrawable( context.getResources().getDrawable( R.drawable.vote_active ) );
                AppUtils.setBackground( convertView, context.getResources().getDrawable( R.drawable.list_selector_highlighted ) );
            } else {
                vh.selectImage.setImageDrawable( context.getResources().getDrawable( R.drawable.vote_inactive ) );
                AppUtils.setBackground( convertView, context.getResources().getDrawable( R.drawable.list_selector ) );
            }
        } else if ( row.equalsIgnoreCase( "votebutton" ) && answersEnabled ) {
            // The button is inflated anew on each call.
            convertView = inflater.inflate( R.layout.greenbutton, null );
            final Button btn = (Button) convertView;
            btn.setTypeface( FontLoader.getTypeface( context, "Exo-Thin.ttf" ) );
            btn.setText( "Szavazok" );
            btn.setOnClickListener( new VoteButtonClickListener( this ) );
        } else {
            // Disabled answer and button rows, and any other key, become empty placeholder views,
            // so the row count stays the same.
            convertView = new View( context );
        }

        return convertView;
    }

    /**
     * Reads the id of the last poll voted on from SecurePreferences and compares it, ignoring
     * case, with the current poll from VoteState. With nothing stored, it returns false.
     */
    final boolean canVote() {
        boolean res = false;
        final SecurePreferences sp = new SecurePreferences( VoksApplication.getAppContext(), "VOKS", "secret", true );
        final String lastVoksNowId = sp.getString( "LASTVOKSNOWVOTEID" );
        if ( lastVoksNowId != null && lastVoksNowId.length() != 0 ) {
            res = lastVoksNowId.equalsIgnoreCase( VoteState.getInstance().getPoll().getId() );
        }

        return res;
    }

    /**
     * Each unit is the total number of whole units between the dates, reduced modulo the next
     * larger unit. Only positive parts are listed, and seconds only when includeSeconds is set.
     * For example, 93930 seconds apart gives 1 day, 26 % 24 = 2 hours, 1565 % 60 = 5 minutes and
     * 30 seconds: "1 nap 2 óra 5 perc 30 mp".
     */
    final String formatCountdown(final DateTime firstDate, final DateTime secondDate, final boolean includeSeconds) {
        final List timeParts = new ArrayList();
        final int days = Days.daysBetween( firstDate, secondDate ).getDays();
        final int hours = Hours.hoursBetween( firstDate, secondDate ).getHours() % 24;
        final int minutes = Minutes.minutesBetween( firstDate, secondDate ).getMinutes() % 60;
        final int seconds = Seconds.secondsBetween( firstDate, secondDate ).getSeconds() % 60;
        if ( days > 0 ) {
            timeParts.add( String.valueOf( days ) + " nap" );
        }

        if ( hours > 0 ) {
            timeParts.add( String.valueOf( hours ) + " óra" );
        }

        if ( minutes > 0 ) {
            timeParts.add( String.valueOf( minutes ) + " perc" );
        }

        if ( seconds > 0 && includeSeconds) {
            timeParts.add( String.valueOf( seconds ) + " mp" );
        }

        final StringBuilder timeDisplayBuilder = new StringBuilder();

        for ( String part : (List<String>) timeParts ) {
            timeDisplayBuilder.append( part );
            timeDisplayBuilder.append( " " );
        }

        String res;
        // When days, hours and minutes are all zero and seconds is not negative, the seconds are
        // shown regardless of includeSeconds. For example, 45 seconds apart gives "45 mp", and
        // equal dates give "0 mp".
        if ( days > 0 || hours > 0 || minutes > 0 || seconds < 0) {
            res = timeDisplayBuilder.toString().trim();
        } else {
            res = String.valueOf( seconds ) + " mp";
        }

        return res;
    }
}
