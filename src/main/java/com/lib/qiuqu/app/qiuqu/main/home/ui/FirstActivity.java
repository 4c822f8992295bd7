/*
 * A sport chooser. onCreate sets nine PrefsHelper flags to true, and the two sport views toggle a
 * selection and make the confirm button visible. Confirming saves the chosen category, clears the
 * first-launch flag and moves on to NewHomeActivity.
 */
package com.lib.qiuqu.app.qiuqu.main.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.IdConstants;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;

import java.util.HashMap;

public class FirstActivity extends BaseActivity {


    @Bind(R.id.tv_basketball)
    TextView tvBasketball;
    @Bind(R.id.tv_football)
    TextView tvFootball;
    @Bind(R.id.btn_ok)
    Button btn;
    /**
     * -1 means nothing is chosen; 1 is football and 2 is basketball, the same values later saved
     * with setCatId.
     */
    int selectedType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lauch);
        ButterKnife.bind(this);
        // These nine flags are set to true every time this screen is created, not only the first
        // time.
        PrefsHelper.setMainFirst(getApplicationContext(), true);
        PrefsHelper.setMainFirstSign(getApplicationContext(), true);
        PrefsHelper.setMoreTjFirst(getApplicationContext(), true);
        PrefsHelper.setAllmanFirst(getApplicationContext(), true);
        PrefsHelper.setNewsFirst(getApplicationContext(), true);
        PrefsHelper.setVideoFirst(getApplicationContext(), true);
        PrefsHelper.setVideoInfoFirst(getApplicationContext(), true);
        PrefsHelper.setTeamFirst(getApplicationContext(), true);
        PrefsHelper.setSearchGuide(getApplicationContext(), true);
    }

    @OnClick({R.id.tv_football, R.id.tv_basketball, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_football:
                tvBasketball.setBackgroundResource(R.mipmap.icon_basketball_unselected);
                tvFootball.setBackgroundResource(R.mipmap.icon_football_selected);
                // Each choice swaps both backgrounds so that only one sport shows as selected, and
                // makes the confirm button visible.
                selectedType = 1;
                btn.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_basketball:
                tvBasketball.setBackgroundResource(R.mipmap.icon_basketball_selected);
                tvFootball.setBackgroundResource(R.mipmap.icon_football_unselected);
                selectedType = 2;
                btn.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_ok:
                // setIsFirst(false) runs before the selection is checked. With selectedType still
                // -1, the flag is cleared but the screen stays open, because neither case matches.
                PrefsHelper.setIsFirst(this, false);
                switch (selectedType) {
                    case 1:
                        com.b.a.b.a(this, IdConstants.footballId, new HashMap(), 11111);
                        // The category (1 or 2) is saved before NewHomeActivity starts, and finish
                        // removes this chooser from the back stack.
                        PrefsHelper.setCatId(this, 1);
                        startActivity(new Intent(this, NewHomeActivity.class));
                        finish();
                        break;
                    case 2:
                        com.b.a.b.a(this, IdConstants.basketballId, new HashMap(), 11111);
                        PrefsHelper.setCatId(this, 2);
                        startActivity(new Intent(this, NewHomeActivity.class));
                        finish();
                        break;
                }
                break;
        }
    }
}
