/*
 * Loads the articles of the category saved in preferences and shows them in a three-column grid
 * with check boxes. When save is tapped, it posts the ids of the articles whose label id appears
 * in initialIds. The caller can pass initialIds as the "list" extra, and the same list object is
 * handed to the adapter. On success the activity returns result code 200 with the server message
 * and closes. The empty view shows the outcome of each load, and tapping it loads again.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.BindingActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter.NewLabelAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.NewLableBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnLeftPosCallback;
import zhy.com.highlight.position.OnTopPosCallback;
import zhy.com.highlight.shape.CircleLightShape;
import zhy.com.highlight.shape.RectLightShape;

public class AllArticleActivity extends BaseActivity {

  @Bind(R.id.tv_title)
  TextView tvTitle;
  @Bind(R.id.tv_ok)
  TextView tvOk;

  private NewLabelAdapter adapter;
  @Bind(R.id.empty_view)
  EmptyView emptyView;
  @Bind(R.id.recyclerView)
  RecyclerView recyclerView;
  /**
   * This is the adapter's backing list, so loads must add to this instance rather than replace it,
   * or the grid would stop updating.
   */
  private ArrayList<NewLableBean.DataBean.ListdataBean> articles;
  private List<String> selectedIds;
  /**
   * Label ids that are checked; save compares each article's label id against this list.
   */
  ArrayList<Integer> initialIds;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_all_article);
    ButterKnife.bind(this);
    tvTitle.setText("全部文章");
    selectedIds=new ArrayList<>();
    tvOk.setVisibility(View.VISIBLE);
    articles = new ArrayList<>();

    // The extra is absent when the caller passes nothing, so a null value becomes an empty list
    // and contains() in the save step stays safe.
    initialIds = getIntent().getIntegerArrayListExtra("list");
    if (initialIds == null) {
      initialIds = new ArrayList<>();
    }

    adapter = new NewLabelAdapter(this,R.layout.item_list_article,articles);
    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    recyclerView.setAdapter(adapter);
    adapter.setCheckedIds(initialIds);
    // The category comes from preferences, and the empty-view retry reads it the same way.
    loadArticles(PrefsHelper.getCatId(this));
  }
  /**
   * Shows the progress dialog, requests the labels with the category id sent as a string (5
   * becomes "5") and fills articles asynchronously; every path out of the callback dismisses the
   * dialog.
   */
  public void loadArticles(int catId) {
    showProgressLoading();
    new ApiClient(getApplicationContext()).create(ApiService.class)
        .getNewLabels(catId + "")
        .enqueue(new Callback<NewLableBean>() {
          @Override
          public void onResponse(Call<NewLableBean> call, Response<NewLableBean> response) {
            dismissProgressDialog();
            // Retrofit gives a null body for a non-2xx reply, so only an HTTP success whose errno
            // is "200" is treated as data; anything else falls to the else branch.
            if (response.body() != null && response.body().getErrno().equals("200")) {
              // Items are appended, not swapped in, so the count checked below includes anything
              // already loaded.
              articles.addAll(response.body().getData().getListdata());
              adapter.notifyDataSetChanged();
              if (articles.size() == 0) {
                // State 2 with the no_data text is used for an empty result, and state 2 without a
                // message for an error reply; state 3 is used when there are articles.
                emptyView.setState(2);
                emptyView.setMessage(getString(R.string.no_data));
              } else {
                emptyView.setState(3);
              }
            } else {
              Log.e("msg","解析错误"+(response.body() != null ? response.body().getErrmsg() : null));
              emptyView.setState(2);
            }
          }

          @Override
          public void onFailure(Call<NewLableBean> call, Throwable t) {
            // A transport failure, as opposed to an error reply, sets state 1.
            emptyView.setState(1);
            dismissProgressDialog();
          }
        });
  }
  /**
   * This one handler serves all three views bound in the ViewBinder, and the switch picks the
   * action by id.
   */
  @OnClick({R.id.empty_view, R.id.tv_ok, R.id.returnIv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_ok://保存按钮
         // Every article is scanned, on screen or not; the adapter keeps the checked label ids
         // in initialIds as the boxes are tapped.
         selectedIds.clear();
         for (int i=0;i<articles.size();i++){
          if (initialIds.contains(articles.get(i).getLabel_id())) {
            // selectedIds is cleared before each scan, so pressing save again does not repeat
            // ids.
            selectedIds.add(articles.get(i).getId()+ "");
        }
      }
        // Sends status "1" together with whatever selectedIds holds, even when nothing is checked.
        submitSelection("1");
        break;
      case R.id.empty_view://数据加载有问题时重新加载一下

        loadArticles(PrefsHelper.getCatId(this));
        break;
      case R.id.returnIv:
        finish();
        break;
    }
  }
  /**
   * 提交数据到服务端
   */
  private void submitSelection(String submitStatus) {
    // Joins the ids with commas and then drops the trailing comma: ["12","40"] gives "12,40," and
    // then "12,40". With no ids the string stays "" and the trim is skipped, since substring(0,
    // -1) would throw.
    String article_ids="";
    for(int i=0;i<selectedIds.size();i++){
      article_ids+= selectedIds.get(i)+",";
    }
    if (!CommentTextHelper.isNullOrEmpty(article_ids)){
      article_ids=article_ids.substring(0, article_ids.length() - 1);
    }
    new ApiClient(getApplicationContext())
        .create(ApiService.class)
        .saveBatch(submitStatus,article_ids)
        .enqueue(new Callback<StateBean>() {
          @Override
          public void onResponse(Call<StateBean> call, Response<StateBean> response) {
            // On errno "200", an optional success toast is shown, the message is returned as the
            // "result" extra with result code 200, and the screen closes.
            if (response.body() != null && response.body().getErrno().equals("200")) {
              if (response.body().getErrmsg() != null) {
                new ToastUtils(AllArticleActivity.this).showSuccess(response.body().getErrmsg());
              }
              Intent intent = new Intent();
              intent.putExtra("result", response.body().getErrmsg());
              setResult(200, intent);
              finish();
            }else  if (response.body() != null && response.body().getErrno().equals("110107")) {
              //该错误码跳转到绑定页面
              startActivityForResult(new Intent(AllArticleActivity.this, BindingActivity.class), 100);
            } else {
              // Other errors show the server's errmsg, or the HTTP status message when there is no
              // body.
              new ToastUtils(AllArticleActivity.this).showFail(
                  response.body() != null ? response.body().getErrmsg() : response.message());
            }
          }

          @Override
          public void onFailure(Call<StateBean> call, Throwable t) {
            showToast("请检查网络连接");
          }
        });

  }
  /**
   * Only the superclass runs, so coming back from BindingActivity (request 100) does nothing
   * further here; the user has to tap save again.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

  }
  /**
   * Kept as a field so that the click callback can advance this same guide instance.
   */
  HighLight guideHelper;

  /**
   * Adds two highlights to the same view, a rectangle placed by OnLeftPosCallback(45) and a circle
   * placed by OnTopPosCallback(5). Because autoRemove is false and next is enabled, each tap calls
   * next() to step from one to the other.
   */
  public void showNextTipViewOnCreated(View  view) {
    Log.e("msg", "showNextTipViewOnCreated: ============2222" );
    guideHelper = new HighLight(this)
        .autoRemove(false)
        .enableNext()
        //添加高亮的view
        .addHighLight(view, R.layout.info_gravity_left_down, new OnLeftPosCallback(45), new RectLightShape())
        .addHighLight(view, R.layout.info_gravity_left_down, new OnTopPosCallback(5), new CircleLightShape())
        .setClickCallback(new HighLightInterface.OnClickCallback() {
          @Override
          public void onClick() {
            guideHelper.next();
          }
        });
    //display
    guideHelper.show();

  }
}
