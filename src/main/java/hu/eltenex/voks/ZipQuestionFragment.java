/*
 * Shows the postcode question: a header, a text field, an explanation button and a next button.
 * onCreateView finds the views, and onActivityCreated opens ZipCodeDatabase, applies fonts and
 * text and wires both buttons, so both must run before any click. ZipNextClickListener reads
 * zipEditText, database and listener directly from their package-private fields. The database is
 * closed when the view is destroyed.
 */
package hu.eltenex.voks;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import hu.eltenex.voks.model.ZipCodeDatabase;

public class ZipQuestionFragment extends Fragment {


    private Button whyAskButton;
    private Button nextButton;
    private TextView headerTextView;
    EditText zipEditText;
    /**
     * Receives the resolved postcode; with none set, next-button clicks still validate but report
     * nothing.
     */
    ZipResolvedListener listener;
    ZipCodeDatabase database;

    private String headerText;


    public static ZipQuestionFragment newInstance(String headerText) {

        ZipQuestionFragment fragment = new ZipQuestionFragment();

        fragment.headerText = headerText;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.pqzipquestion, null);
        headerTextView = (TextView) layout.findViewById(R.id.headerTextView);
        nextButton = (Button) layout.findViewById(R.id.nextButton);
        whyAskButton = (Button) layout.findViewById(R.id.whyAskTheseButton);
        zipEditText = (EditText) layout.findViewById(R.id.zipEditText);
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible, the field takes focus and the keyboard is asked to show
        // so the user can type at once; this uses zipEditText, which onCreateView sets.
        if (isVisibleToUser)
        {
            zipEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(zipEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new database helper is opened here each time and closed in onDestroyView.
        database = new ZipCodeDatabase(getActivity());
        headerTextView.setTypeface(FontLoader.getTypeface(getActivity(), "Exo-Thin.ttf"));
        headerTextView.setText(headerText);
        zipEditText.setTypeface(FontLoader.getTypeface(getActivity(), "Exo-Thin.ttf"));
        whyAskButton.setTypeface(FontLoader.getTypeface(getActivity(), "Exo-Thin.ttf"));
        whyAskButton.setOnClickListener(new ZipWhyAskClickListener(this));
        nextButton.setTypeface(FontLoader.getTypeface(getActivity(), "Exo-Thin.ttf"));
        nextButton.setText("Következő");
        nextButton.setOnClickListener(new ZipNextClickListener(this));


    }

    public void setListener(ZipResolvedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the helper opened in onActivityCreated, pairing one close with each open.
        database.close();
    }

}
