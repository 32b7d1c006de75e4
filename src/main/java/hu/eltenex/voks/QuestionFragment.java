/*
 * One question page, made of a header, a spinner of Answer choices and a Next button. newInstance
 * stores the header, answers and index in fields. onCreateView looks up the views, and
 * onActivityCreated then fills them and attaches an AnswerAdapter, so the spinner exists before it
 * is bound. NextClickListener and WhyAskClickListener read the package-private fields, and
 * answerListener, set through setAnswerListener, receives the chosen answer with this fragment's
 * index.
 */
package hu.eltenex.voks;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

public class QuestionFragment extends Fragment {
    private TextView headerText;
    private Button nextButton;
    
    private String header;
    Spinner answersSpinner;
    private List answers;
    private AnswerAdapter adapter;
    AnswerSelectListener answerListener;
    int index;
    
    public QuestionFragment() {
        super();
    }
    
    /**
     * The values are kept in fields, not fragment arguments, so they exist only on instances built
     * by this method.
     */
    public static QuestionFragment newInstance(String header, List answers, int index) {
        QuestionFragment fragment = new QuestionFragment();
        fragment.answers = answers;
        fragment.header = header;
        fragment.index = index;
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without a parent. Only the why-ask button is styled here; the header and Next
        // button are styled later in onActivityCreated.
        View result = inflater.inflate(R.layout.pqdropdownquestion, null);
        answersSpinner = (Spinner)result.findViewById(R.id.answersSpinner);
        headerText = (TextView)result.findViewById(R.id.headerTextView);
        nextButton = (Button)result.findViewById(R.id.nextButton);
        
        Button whyAskTheseBtn = (Button)result.findViewById(R.id.whyAskTheseButton);
        whyAskTheseBtn.setTypeface(FontLoader.getTypeface(getActivity(), "Exo-Thin.ttf"));
        whyAskTheseBtn.setOnClickListener(new WhyAskClickListener(this));
        
        return result;
    }
    
    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        headerText.setTypeface(FontLoader.getTypeface(getActivity(), "Exo-Thin.ttf"));
        headerText.setText(header);
        nextButton.setTypeface(FontLoader.getTypeface(getActivity(), "Exo-Thin.ttf"));
        nextButton.setText("Következő");
        // The listener reads the spinner and index from this fragment when clicked, so it always
        // sees the current selection.
        nextButton.setOnClickListener(new NextClickListener(this));      
        
        adapter = new AnswerAdapter(getActivity(), android.R.layout.simple_spinner_item, answers);
        
        answersSpinner.setAdapter(adapter);
    }
    
    public void setAnswerListener(AnswerSelectListener listener) {
        answerListener = listener;
    }
    
}
