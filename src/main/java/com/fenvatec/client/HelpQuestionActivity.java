/*
 * Help-topic list: it turns the question data from CityDataCache into a list of titles for the
 * screen and a matching list of groups, each holding its title and its question and answer
 * entries. The groups are stored in AppConfig so HelpQuestionContentActivity can read them.
 * Tapping a title starts that activity with the tapped index under the "postion" key.
 */
package com.fenvatec.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvatec.cl.adapter.QuestionTypeAdapter;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.CityDataCache;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpQuestionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView questionListView;
    private List questionItems;
    private List questionGroups;
    private List questionTitles;
    private ResponseData questionConfig;

    private QuestionTypeAdapter titleAdapter;

    DialogStack viewStack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_question);
        viewStack = DialogStack.getInstance();
        MyApplication.getInstance().addActivity(this);
        this.questionListView = (ListView) findViewById(R.id.question_type_listView);

        indexIcon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.menu_iconindex));
        indexLayout.setClickable(true);
        indexLayout.setOnClickListener(indexClickListener);
        quitLayout.setOnClickListener(quitClickListener);

        questionIcon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.menu_iconquestion_disable));
        questionLayout.setClickable(false);
        questionLayout.setEnabled(false);
        // Assumes the data has a question_info part that holds a questions list; each entry in
        // that list is one topic.
        questionConfig = CityDataCache.getQuestionXml(this);
        questionGroups = new ArrayList();
        questionTitles = new ArrayList();
        ResponseData questionInfo = questionConfig.getSubResponse("question_info");
        List questions = questionInfo.getMapList("questions");

        // Titles and groups are appended in the same pass, so index i in questionTitles names the
        // group at index i in questionGroups, and the content screen depends on that.
        for (int i = 0; i < questions.size(); i++) {
            ResponseData questionType = new ResponseData((Map) questions.get(i));
            String question_title = questionType.getString("question_title");
            Map group = new HashMap();
            // Each topic gets a new list, so groups never share entries; after the loop the field
            // holds only the last topic's list.
            questionItems = new ArrayList();
            group.put("question_title", question_title);
            questionTitles.add(question_title);
            List question = questionType.getMapList("question");
            for (int j = 0; j < question.size(); j++) {
                Map item = new HashMap();
                Map node = (Map) question.get(j);
                // Only the content and answer keys are copied; any other keys in a node are
                // dropped.
                item.put("question_content", node.get("question_content"));
                item.put("question_answer", node.get("question_answer"));
                questionItems.add(item);
            }
            group.put("questionList", questionItems);
            questionGroups.add(group);

        }
        // Stored before the list is shown, so the groups are already in place when a tap opens the
        // content screen.
        AppConfig.setQuestionGroups(questionGroups);

        titleAdapter = new QuestionTypeAdapter(this, questionTitles);
        this.questionListView.setAdapter(titleAdapter);
        titleAdapter.toggleSelection();
        this.questionListView.setOnItemClickListener(this);


    }

    View.OnClickListener indexClickListener = new HelpQuestionHomeListener(
            this);
    View.OnClickListener quitClickListener = new HelpQuestionQuitListener(
            this);


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The key is spelled "postion", and it must match the key HelpQuestionContentActivity
        // reads.
        bundle.putInt("postion", position);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, HelpQuestionContentActivity.class);
        startActivity(intent);


    }


}
