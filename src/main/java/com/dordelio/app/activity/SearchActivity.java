/*
 * Lets the user pick a search keyword, either typed and submitted with the keyboard's search
 * action or chosen from a grid of tags held in BaseConfigCache. The keyword is returned to the
 * caller under RESULT_KEYWORD with RESULT_OK.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.adapter.TagAdapter;
import com.dordelio.app.cache.BaseConfigCache;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search)
public class SearchActivity extends BaseActivity {

	public static final String RESULT_KEYWORD="keyword";
	
	@App
	APP mAPP;
	
	@ViewById(R.id.gvTag)
	GridView gvTag;
	TagAdapter mTagAdapter;

	@SystemService
	InputMethodManager imm;
	
	@ViewById(R.id.mETKeyword)
	EditText mETKeyword;

	@AfterViews
	void initViews()
	{
		// The adapter and the item-click handler both read the cached tag list, so a grid position
		// maps to the tag at that index.
		mTagAdapter=new TagAdapter(this,BaseConfigCache.getInstance(this).getCache().getTags());
		gvTag.setAdapter(mTagAdapter);
	}
	
	@Click(R.id.mBTNCancel)
	void onCancel()
	{
		finish();
	}
	
	@EditorAction(R.id.mETKeyword)
	public boolean onEditorAction(TextView v, int actionId)
	{
		if(actionId==EditorInfo.IME_ACTION_SEARCH)
		{
			String keyword=mETKeyword.getText().toString();
			// An empty keyword only hides the keyboard and keeps the screen open.
			if(TextUtils.isEmpty(keyword))
				imm.hideSoftInputFromWindow(mETKeyword.getWindowToken(), 0);
			else
				onResult(keyword);
			
			// The search action is consumed in both cases, while other actions return false so the
			// default handling applies.
			return true;
		}
		
		return false;
	}
	
	@ItemClick(R.id.gvTag)
	void gvTagItemClick(int position)
	{
		onResult(BaseConfigCache.getInstance(this).getCache().getTags().get(position));
	}
	
	void onResult(String keyword)
	{
		// Cancel finishes without setting a result, so in that case the caller gets no keyword.
		setResult(RESULT_OK,new Intent().putExtra(RESULT_KEYWORD, keyword));
		finish();
	}
}
