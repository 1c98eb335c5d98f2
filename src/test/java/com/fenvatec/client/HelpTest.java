/*
 * Walks through the help screens. HelpQuestionActivity lists the question groups, and a tap on a
 * group starts HelpQuestionContentActivity with that group's questions. Taps on a question toggle
 * its answer, and the first answer is open at the start.
 */
package com.fenvatec.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	/**
	 * Asks the adapter for a new row with no recycled view, so each call shows the adapter's
	 * current state, such as which answer is open.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void groupsListedAGroupOpensItsQuestionsATapShowsOrHidesAnAnswer() {
		AppRun.freshStart();
		HelpQuestionActivity help = Robolectric.buildActivity(HelpQuestionActivity.class).setup().get();
		ListView groups = (ListView) help.findViewById(R.id.question_type_listView);
		assertEquals(4, groups.getAdapter().getCount());
		assertEquals("支付与报销", text(row(groups, 1), R.id.question_type_item_title));

		// Passing the row, position 1 and id 1 picks the second group; follow then builds the
		// activity that the click started.
		groups.performItemClick(row(groups, 1), 1, 1);
		HelpQuestionContentActivity group = AppRun.follow(help);
		ListView questions = (ListView) group.findViewById(R.id.question_content_listView);
		assertEquals(2, questions.getAdapter().getCount());
		assertEquals("Q:如何获取报销凭证？", text(row(questions, 1), R.id.question_txt));
		assertEquals("填写订单时选择配送方式，可选择邮寄行程单或到柜台自取。", text(row(questions, 1), R.id.answer_txt));
		// Before any tap, only the first question's answer is open.
		assertEquals(View.VISIBLE, row(questions, 0).findViewById(R.id.answer_layer).getVisibility());

		// Opening question 1 closes question 0, so at most one answer shows; a second tap on the
		// same question closes it again.
		questions.performItemClick(null, 1, 1);
		assertEquals(View.GONE, row(questions, 0).findViewById(R.id.answer_layer).getVisibility());
		assertEquals(View.VISIBLE, row(questions, 1).findViewById(R.id.answer_layer).getVisibility());
		questions.performItemClick(null, 1, 1);
		assertEquals(View.GONE, row(questions, 1).findViewById(R.id.answer_layer).getVisibility());

		group.findViewById(R.id.question_backBtn).performClick();
		assertTrue(group.isFinishing());
	}
}
