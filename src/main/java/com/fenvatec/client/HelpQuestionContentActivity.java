/*
 * Answers for one help topic: it reads the group index from the "postion" extra, takes that group
 * from the list AppConfig holds, and shows its question and answer entries through a
 * QuestionListAdapter. The adapter's selected row starts at 0 and moves to each tapped row.
 */
package com.fenvatec.client;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenvatec.cl.adapter.QuestionListAdapter;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;

import java.util.List;
import java.util.Map;

public class HelpQuestionContentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    DialogStack viewStack;
    private List questionItems;
    private List questionGroups;
    private ListView contentListView;
    private QuestionListAdapter contentAdapter;
    private ImageView backButton;
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_question_content);
        viewStack = DialogStack.getInstance();
        MyApplication.getInstance().addActivity(this);
        Bundle bundle = getIntent().getExtras();
        // A missing extra gives 0, the first topic; the value must be a valid index into the
        // stored groups, or the list lookup below throws.
        position = bundle.getInt("postion");
        this.contentListView = (ListView) findViewById(R.id.question_content_listView);
        this.backButton = (ImageView) findViewById(R.id.question_backBtn);
        this.backButton.setOnClickListener(new HelpQuestionContentCloseListener(this));

        indexIcon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.menu_iconindex));
        indexLayout.setClickable(true);
        indexLayout.setOnClickListener(indexClickListener);
        quitLayout.setOnClickListener(quitClickListener);
        questionIcon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.menu_iconquestion_disable));
        questionLayout.setClickable(false);
        questionLayout.setEnabled(false);

        // Depends on HelpQuestionActivity having stored the groups in AppConfig first.
        questionGroups = AppConfig.getQuestionGroups();

        Map group = (Map) questionGroups.get(position);
        // Each group map keeps its entries under questionList, as HelpQuestionActivity builds it.
        questionItems = (List) (group.get("questionList"));
        contentAdapter = new QuestionListAdapter(this, questionItems);
        this.contentListView.setAdapter(contentAdapter);
        contentAdapter.setSelectedPosition(0);
        this.contentListView.setOnItemClickListener(this);

    }

    /**
     * Built at construction, so these listeners exist before onCreate attaches them.
     */
    View.OnClickListener indexClickListener = new HelpQuestionContentHomeListener(
            this);
    View.OnClickListener quitClickListener = new HelpQuestionContentQuitListener(
            this);


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
        // Only the adapter's selected position changes; no new screen opens.
        contentAdapter.setSelectedPosition(itemPosition);

    }

}
