/*
 * Lists stored tone test results: it queries LearnRecordDao's test result table for rows whose
 * type is 1 or 3, turns each row into a TestResultBean and shows them in a ListView through a
 * TestResultAdapter. Results load early in the Context constructor, or, when the fragment is
 * re-created with the no-argument constructor, in onCreateView. Either way the rows are read once
 * per fragment instance.
 */
package com.veltavel.chinlab.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.adapter.TestResultAdapter;
import com.veltavel.chinlab.bean.TestResultBean;
import com.veltavel.chinlab.utils.PronunciationLog;

import java.util.ArrayList;
import java.util.List;

public class ToneResultFragment extends Fragment {
    private View rootView = null;
    private ListView resultList = null;
    /**
     * Backing list handed to the adapter; loadResults refills this same list in place.
     */
    private List<TestResultBean> testResults = null;
    private TestResultAdapter adapter = null;
    private Context context;
    
	/**
	 * The system uses the no-argument constructor to re-create the fragment. On that path context
	 * and testResults are set up and loaded when the view is created.
	 */
	public ToneResultFragment() {

    }
	@SuppressLint("ValidFragment")
	public ToneResultFragment(Context context) {
		this.context = context;
		
		testResults = new ArrayList<TestResultBean>();
        loadResults();
        adapter = new TestResultAdapter(context, testResults);
	}
	
	/**
	 * Needs context and testResults assigned first; both constructor paths set them before calling
	 * it.
	 */
	private void loadResults() {
        // Clearing first makes a repeat call replace the rows rather than append to them.
        testResults.clear();

        String[] args = { "1", "3" };
        Cursor cursor = LearnRecordDao.getInstance(context).query(LearnRecordDao.TEST_RESULT_TABLE, " type=? or type=? ", args);

        while (cursor.moveToNext()) {
            TestResultBean result = new TestResultBean();
            // Columns are looked up by name, so the table must hold tone, rightTimes, wrongTimes,
            // wrongTones and type columns.
            result.setTone(cursor.getString(cursor.getColumnIndex("tone")));
            result.setRightTimes(cursor.getInt(cursor.getColumnIndex("rightTimes")));
            result.setWrongTimes(cursor.getInt(cursor.getColumnIndex("wrongTimes")));
            result.setWrongTones(cursor.getInt(cursor.getColumnIndex("wrongTones")));
            result.setType(cursor.getInt(cursor.getColumnIndex("type")));
            testResults.add(result);

            PronunciationLog.logError("jdoe - mData: " + result.toString());
        }

        // Closed once every row has been copied into a bean.
        cursor.close();
        PronunciationLog.logError("jdoe - mData size: " + testResults.size());
    }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tone_result, container, false);
        resultList = (ListView) rootView.findViewById(R.id.tone_result_list);
        // A null adapter means the no-argument constructor was used, so the activity supplies the
        // context and the results load now.
        if (adapter == null) {
            context = getActivity();
            testResults = new ArrayList<TestResultBean>();
            loadResults();
            adapter = new TestResultAdapter(context, testResults);
        }
        resultList.setAdapter(adapter);
        return rootView;
    }

	 @Override
	 public void onResume() {
	       super.onResume();
	 }
}
