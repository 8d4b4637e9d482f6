/*
 * Nickname editing screen. It shows the current name passed in the "obj" extra and shows the clear
 * icon while the field has text. The title bar's confirm button returns the trimmed name under
 * "obj" with RESULT_OK, while an empty trimmed name shows a prompt and keeps the screen open.
 */
package com.dordelio.app.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.EditTextEx;
import com.dordelio.app.view.Titlebar;

public class NickNameActivity extends BaseActivity {


    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.etNiceName)
    EditTextEx etNiceName;
    @Bind(R.id.ivDel)
    ImageView ivDel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    public void initViews() {
        etNiceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the untrimmed text, so a name of only spaces still shows the clear icon
                // even though confirm would reject it.
                if (TextUtils.isEmpty(etNiceName.getText().toString())) {
                    ivDel.setVisibility(View.GONE);
                } else {
                    ivDel.setVisibility(View.VISIBLE);
                }
            }
        });

        //设置本地数据
        String obj = getIntent().getStringExtra("obj");
        etNiceName.setText(obj);
        // The "obj" extra must be present, because getStringExtra returns null when it is missing
        // and obj.length() would then throw.
        etNiceName.setSelection(obj.length());

        //设置titlebar
        titlebar.showBackButton();
        titlebar.setTitle(getString(R.string.update_username));
        titlebar.setRightButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = etNiceName.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.show(R.string.please_input_username);
                } else {
                    // The result uses the same "obj" key that the screen received its input under.
                    setResult(RESULT_OK, new Intent().putExtra("obj", nickname));
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.ivDel)
    public void onClick() {
        // Clearing the text triggers the watcher set in initViews, which hides ivDel.
        etNiceName.setText("");
    }
}
