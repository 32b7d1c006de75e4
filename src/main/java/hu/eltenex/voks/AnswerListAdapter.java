/*
 * Backs a single-choice answer list in which each answer becomes a row showing its text and a vote
 * marker, and one extra row after them holds a button. The chosen index lives in selectedPosition,
 * which the owner sets through setSelectedPosition before refreshing the list. getView paints the
 * row at that index with the active marker and a highlighted background. The button row's click
 * listener reads selectedPosition, answers and listener directly from this adapter, so setListener
 * must be called before the button is pressed for a choice to be delivered.
 */
package hu.eltenex.voks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import hu.eltenex.voks.model.Answer;

import java.util.List;

public class AnswerListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list whose items are cast to Answer both when a row is drawn and when the button
     * submits; the adapter keeps the reference it was given.
     */
    List answers;


    private LayoutInflater inflater;
    /**
     * Index into answers of the chosen row, or -1 for none; it starts at -1, so no row is
     * highlighted and the button does nothing until a row is picked.
     */
    int selectedPosition;
    AnswerSubmitListener listener;


    public AnswerListAdapter(Context context, List answers) {
        super();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.answers = answers;
        selectedPosition = -1;
    }

    // One extra row at the end holds the "next" button
    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so no button appears; three answers give four
        // rows.
        return (answers != null && answers.size() > 0) ? answers.size()+1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are looked up by position in answers rather than through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list recycle answer rows and button rows separately.
        return 2;
    }

    // 0 = answer row, 1 = "next" button row
    @Override
    public int getItemViewType(int position) {
        // With three answers, positions 0 to 2 are answers and position 3 is the button.
        return position < answers.size() ? 0 : 1;
    }

    @SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

            AnswerViewHolder holder;
        int type = getItemViewType(position);
        if (type == 0)
        {
            final Answer answer = (Answer) answers.get(position);



            // A recycled view is reused only if it carries an AnswerViewHolder tag; the button row
            // sets no tag, so it is never refilled as an answer row.
            if ((convertView == null) || !(convertView.getTag() instanceof AnswerViewHolder))
            {
                convertView = inflater.inflate(R.layout.pqanswer, null);
                holder = new AnswerViewHolder(this);
                holder.textView = (TextView) convertView.findViewById(R.id.answerTextView);
                holder.textView.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
                holder.voteImage = (ImageView) convertView.findViewById(R.id.voteStateImage);
                convertView.setTag(holder);
            }
            else
            {
                holder = (AnswerViewHolder) convertView.getTag();
            }

            holder.textView.setText(answer.getText());
            // Marker and background are set in both branches because a recycled row may still show
            // the state of the answer it last displayed.
            if (selectedPosition == position) {
                holder.voteImage.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.vote_active));
                // setBackground exists only from Jelly Bean on, so older versions use the
                // deprecated setBackgroundDrawable; the annotations on this method silence the
                // matching warnings.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    convertView.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.list_selector_highlighted));
                } else {
                    convertView.setBackground(context.getResources()
                            .getDrawable(R.drawable.list_selector_highlighted));
                }
            } else {
                holder.voteImage.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.vote_inactive));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    convertView.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.list_selector_normal));
                } else {
                    convertView.setBackground(context.getResources()
                            .getDrawable(R.drawable.list_selector_normal));
                }
            }


        }
        else if (type == 1)
        {
            // The button row is inflated fresh on every call and its listener is rebuilt, so it
            // never depends on convertView.
            convertView = inflater.inflate(R.layout.greenbutton, null);
            Button mainButton = (Button) convertView;
            mainButton.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
            mainButton.setText("Következő");
            mainButton.setOnClickListener(new SubmitClickListener(this));

        }
        else
        {
            convertView = null;
        }


        return convertView;
    }

    public void setListener(AnswerSubmitListener listener)
    {
        this.listener = listener;
    }


    public void setSelectedPosition(int position)
    {
        this.selectedPosition = position;
    }

}
