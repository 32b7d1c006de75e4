/*
 * Shows one fragment per step: the zip fragment first, then each question by index, as
 * QuestionFragment when its kind is "dropdown" and QuestionSelectFragment otherwise. Each answer
 * is stored in answers at its question index and triggers the next question; after the last, the
 * zip data and answers are saved as a new Users object and RegistrationSaveCallback takes over.
 * The arrays questions, question_answers, question_kinds and question_fields are all read by the
 * same index and must line up.
 */
package hu.eltenex.voks;

import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import hu.eltenex.voks.model.Answer;
import hu.eltenex.voks.model.Session;

/**
 * The questionnaire after the first party vote: the zip code, then each question of arrays.xml as a
 * dropdown or a list; the answers are saved as the user's Users object.
 */
public class RegistrationActivity extends FragmentActivity implements AnswerSelectListener, ZipResolvedListener {
	ProgressDialog progressDialog;
	private String zip;
	private String county;
	private String city;
	private Answer[] answers;
	private ZipQuestionFragment zipFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		// One slot per question, filled in order by onAnswerSelected.
		answers = new Answer[getResources().getStringArray(R.array.questions).length];
		zipFragment = ZipQuestionFragment.newInstance("Kérem adja meg lakóhelye irányítószámát!");
		zipFragment.setListener(this);
		showFragment(zipFragment);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The zip field exists once the fragment's view is made, which the start of the activity
		// does.
		if (zipFragment.isAdded()) {
			// Called only once the fragment is attached, which showFragment already ensured in
			// onCreate.
			zipFragment.setUserVisibleHint(true);
		}
	}

	private void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.questionContainer, fragment).commit();
		// Running the pending transaction now attaches the fragment at once instead of on a later
		// loop pass.
		getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	public void onZipResolved(String zip, String county, String city) {
		this.zip = zip;
		this.county = county;
		this.city = city;
		showQuestion(0);
	}

	private void showQuestion(int index) {
		String header = getResources().getStringArray(R.array.questions)[index];
		TypedArray answerArrays = getResources().obtainTypedArray(R.array.question_answers);
		// Each question_answers entry refers to another string array holding that question's
		// options.
		String[] texts = getResources().getStringArray(answerArrays.getResourceId(index, 0));
		answerArrays.recycle();
		List answerList = new ArrayList();
		for (int i = 0; i < texts.length; i++) {
			// The id is the option's position as a string: the third option gets "2", and that id
			// is what saveUser stores.
			answerList.add(new Answer(String.valueOf(i), texts[i]));
		}
		if ("dropdown".equals(getResources().getStringArray(R.array.question_kinds)[index])) {
			QuestionFragment fragment = QuestionFragment.newInstance(header, answerList, index);
			fragment.setAnswerListener(this);
			showFragment(fragment);
		} else {
			QuestionSelectFragment fragment = QuestionSelectFragment.newInstance(header, answerList, index);
			fragment.setListener(this);
			showFragment(fragment);
		}
	}

	@Override
	public void onAnswerSelected(int id, Answer answer) {
		answers[id] = answer;
		// Example: with 5 questions, id 4 gives 5, which is not below 5, so the user is saved.
		if (id + 1 < answers.length) {
			showQuestion(id + 1);
		} else {
			saveUser();
		}
	}

	private void saveUser() {
		ParseObject user = new ParseObject("Users");
		user.put("UUID", AppUtils.orEmpty(Session.getInstance().getUniqueId()));
		user.put("zip", AppUtils.orEmpty(zip));
		user.put("county", AppUtils.orEmpty(county));
		user.put("city", AppUtils.orEmpty(city));
		String[] fields = getResources().getStringArray(R.array.question_fields);
		for (int i = 0; i < fields.length; i++) {
			// Every answers[i] is set by now only if question_fields has no more entries than
			// questions.
			user.put(fields[i], AppUtils.orEmpty(answers[i].getId()));
		}
		user.put("lastOpenAt", new Date());
		// A new user starts with one active day.
		user.put("activeDays", 1);
		progressDialog = ProgressDialog.show(this, null, "Mentés", true);
		// Not cancelable, so the user waits for RegistrationSaveCallback to dismiss it.
		progressDialog.setCancelable(false);
		user.saveInBackground(new RegistrationSaveCallback(this));
	}
}
