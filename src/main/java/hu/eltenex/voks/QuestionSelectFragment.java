/*
 * Shows one question as a list: a header with the question text and an explanation button, then
 * the answers and a button row supplied by AnswerListAdapter. Tapping a row records its index in
 * the adapter and redraws the list. Pressing the button makes the adapter call onAnswerSelected
 * here, which forwards the answer together with this fragment's position to the listener.
 * newInstance stores the header text, answers and position in fields that onActivityCreated and
 * onAnswerSelected read later.
 */
package hu.eltenex.voks;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import hu.eltenex.voks.model.Answer;

import java.util.List;

public class QuestionSelectFragment extends ListFragment implements AnswerSubmitListener {

    private List answers;
    private String headerText;
    private AnswerListAdapter adapter;
    AnswerSelectListener listener;

    /**
     * Identifies this question to the listener; it is passed back unchanged with the chosen
     * answer.
     */
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pqselectquestion, null);
    }

    public void setListener(AnswerSelectListener listener) {
        this.listener = listener;
    }

    public static QuestionSelectFragment newInstance(String headerText, List answers, int position) {

        QuestionSelectFragment fragment = new QuestionSelectFragment();

        fragment.answers = answers;
        fragment.headerText = headerText;
        fragment.position = position;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ListView listView = getListView();
        // The adapter must be detached before a header view can be added
        setListAdapter(null);
        // The count check adds the header only once per list view.
        if (listView.getHeaderViewsCount() == 0)
        {
            View headerView = getActivity().getLayoutInflater().inflate(R.layout.pqselectheader, null);
            TextView headerTextView = (TextView) headerView.findViewById(R.id.headerTextView);
            headerTextView.setTypeface(FontLoader.getTypeface(getActivity(), "Exo-Thin.ttf"));
            headerTextView.setText(headerText);
            Button whyAskButton = (Button) headerView.findViewById(R.id.whyAskTheseButton);
            whyAskButton.setTypeface(FontLoader.getTypeface(getActivity(), "Exo-Thin.ttf"));
            whyAskButton.setOnClickListener(new SelectWhyAskClickListener(this));
            // Passing false marks the header as not selectable.
            listView.addHeaderView(headerView, null, false);

        }

        // A new adapter is built each time, so any earlier selection is reset to none.
        AnswerListAdapter answerAdapter = new AnswerListAdapter(getActivity(), answers);
        answerAdapter.setListener(this);
        adapter = answerAdapter;
        setListAdapter(answerAdapter);

        }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        v.setSelected(true);
        // The list position includes the header row
        adapter.setSelectedPosition(position - 1);
        // notifyDataSetChanged makes getView repaint the rows, moving the highlight to the new
        // choice; tapping the first answer gives list position 1 and adapter index 0.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached here, and onActivityCreated attaches a fresh one when the view
        // is created again.
        setListAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onAnswerSelected(Answer answer)
    {
        // Without a listener, the chosen answer is dropped.
        if (listener != null)
        {
            listener.onAnswerSelected(position, answer);
        }
    }
}
