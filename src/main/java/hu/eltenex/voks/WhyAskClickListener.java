/*
 * Opens WebViewer on the bundled page that explains why the questions are asked. The page's asset
 * path goes in the htmlfile extra, and the activity is started from the question fragment.
 */
package hu.eltenex.voks;

import android.content.Intent;
import android.view.View;

class WhyAskClickListener implements View.OnClickListener {
    final QuestionFragment fragment;
    
    WhyAskClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), WebViewer.class);
        i.putExtra("htmlfile", "file:///android_asset/html/whyaskthese.html");
        fragment.startActivity(i);
    }
}
