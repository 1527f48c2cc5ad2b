/*
 * Hosts the app's main tabs and handles scanned QR codes. Each check change in the radio group
 * goes to showPage, which creates the tab's fragment the first time and then swaps fragments in
 * the content frame by hiding the current one and adding or showing the target, so each tab keeps
 * its views. The friend and soldiers tabs need a login; without one the login screen opens and the
 * radio selection is put back on the visible fragment. At start the home tab is selected and the
 * server is asked for a newer release. Scan results are parsed into a user id, and the presenter's
 * lookup decides whether a chat or an add-contact page opens.
 */
package com.torvero.yingfang.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.torvero.yingfang.Constant;
import com.torvero.yingfang.GlobalObjects;
import com.torvero.yingfang.R;
import com.torvero.yingfang.bean.NewVersionBean;
import com.torvero.yingfang.bean.ResponseBean;
import com.torvero.yingfang.dialog.CommonTipsDialog;
import com.torvero.yingfang.dialog.NewVersionDialog;
import com.torvero.yingfang.dialog.XueFenHintNoShiMingDialog;
import com.torvero.yingfang.fragment.FriendFragment;
import com.torvero.yingfang.fragment.HomeFragment;
import com.torvero.yingfang.fragment.MineFragment;
import com.torvero.yingfang.fragment.ShoppingFragment;
import com.torvero.yingfang.fragment.SoldiersFragment;
import com.torvero.yingfang.http.CommonApi;
import com.torvero.yingfang.http.OkhttpFactory;
import com.torvero.yingfang.util.AppUtils;
import com.torvero.yingfang.util.AutoUpdater;
import com.torvero.yingfang.util.HttpUtils;
import com.torvero.yingfang.util.LogUtils;
import com.torvero.yingfang.util.UserInfoManager;
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.AddMoreDetailActivity;
import com.tencent.qcloud.tuikit.tuicontact.presenter.AddMorePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.TreeMap;

public class MainActivity extends BaseActivity {

    private FrameLayout mFlContent;
    private RadioGroup mRgGroup;
    private RadioButton mRbSoldiers;
    private RadioButton mRbHome;
    private RadioButton mRbShopping;
    private RadioButton mRbFriend;
    private RadioButton mRbMine;


    /**
     * Opens a fresh transaction in ft on every call; switchcontent commits that same transaction,
     * so it must only run after this has set ft.
     */
    public void showPage( int checkId) {
        ft = this.getSupportFragmentManager().beginTransaction();
        switch (checkId) {
            case R.id.rb_friend:
                if(UserInfoManager.getIns().isLogin()) {
                    if (mFriendFragment == null) {
                        mFriendFragment = new FriendFragment();
                    }
                    switchcontent(mFriendFragment, "friend");
                }else{
                    startActivity(new Intent(this,LoginActivity.class));
                    // Puts the check back on the tab still shown. That check fires the listener
                    // again, so showPage runs for that tab, and switchcontent sees the target
                    // equal to mFragment and changes nothing.
                    checkCurrentTab();
                }
                break;
            case R.id.rb_home:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                }
                switchcontent(mHomeFragment, "home");
                break;
            case R.id.rb_mine:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                }
                switchcontent(mMineFragment, "mine");
                break;
            case R.id.rb_shopping:
                if (mShoppingFragment == null) {
                    mShoppingFragment = new ShoppingFragment();
                }
                switchcontent(mShoppingFragment, "shopping");
                break;
            case R.id.rb_soldiers:
                if(UserInfoManager.getIns().isLogin()) {
                    if (mSoldiersFragment == null) {
                        mSoldiersFragment = new SoldiersFragment();
                    }
                    switchcontent(mSoldiersFragment, "soldiers");
                }else{
                    startActivity(new Intent(this,LoginActivity.class));
                    checkCurrentTab();
                }
                break;
        }

    }

    /**
     * Compares fragments by identity. Before the first fragment is shown there is no tab to
     * restore, so the selection is left as it is.
     */
    private void checkCurrentTab() {
        if (mFragment == null) {
            return;
        }
        if (mFragment == mHomeFragment) {
            mRgGroup.check(R.id.rb_home);
        } else if (mFragment == mMineFragment) {
            mRgGroup.check(R.id.rb_mine);
        } else if (mFragment == mShoppingFragment) {
            mRgGroup.check(R.id.rb_shopping);
        } else if (mFragment == mFriendFragment) {
            mRgGroup.check(R.id.rb_friend);
        } else if (mFragment == mSoldiersFragment) {
            mRgGroup.check(R.id.rb_soldiers);
        }
    }
    /**
     * ft is the transaction opened by showPage; mFragment is the visible fragment and stays null
     * until the first switch.
     */
    FragmentTransaction ft;
    Fragment mFragment;

    /**
     * Each tab fragment is made once and reused, which lets checkCurrentTab and switchcontent
     * match fragments by reference.
     */
    HomeFragment mHomeFragment;
    SoldiersFragment mSoldiersFragment;
    ShoppingFragment mShoppingFragment;
    FriendFragment mFriendFragment;
    MineFragment mMineFragment;
    /**
     * @param to 新的fragment
     */
    private void switchcontent(Fragment to, String tag) {
        // There are three cases. With nothing shown, the target is added. If the target differs
        // and is not yet added, the current fragment is hidden and the target is added under its
        // tag. If the target is already added, the current one is hidden and the target is shown.
        // When the target is already current, nothing is committed.
        if (mFragment != null) {

            if (to != mFragment) {
                if (!to.isAdded()) {    //将要切换的不存在

                    ft.hide(mFragment).add(R.id.fl_content, to, tag).commit();
                } else {
                    ft.hide(mFragment).show(to).commit();
                }
            }
        } else {
            //将要切换的是第一个fragment
            ft.add(R.id.fl_content, to, tag).commit();
        }

        // This is recorded even when nothing changed, which is harmless because the target equals
        // the current fragment in that case.
        mFragment = to;

    }

    @Override
    protected void initData() {

        mFlContent = findViewById(R.id.fl_content);
        mRgGroup = findViewById(R.id.rg_group);
        mRbHome = findViewById(R.id.rb_home);
        mRbShopping = findViewById(R.id.rb_shopping);
        mRbSoldiers = findViewById(R.id.rb_soldiers);
        mRbFriend = findViewById(R.id.rb_friend);
        mRbMine = findViewById(R.id.rb_mine);

        // Publishes this instance globally. onDestroy clears the reference only if it still points
        // here.
        GlobalObjects.sMainActivity = this;
        // checkUserId uses this presenter to look up scanned users.
        presenter = new AddMorePresenter();
        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                showPage(i);

            }
        });


        mNewVersionDialog = new NewVersionDialog(this);

        // If checking the button already notifies the listener, the explicit showPage call that
        // follows finds home current and changes nothing.
        mRbHome.setChecked(true);
        showPage(R.id.rb_home);
        getNewVersion();


    }
    NewVersionDialog mNewVersionDialog;
    /**
     * Asks for the latest release of the "rjhj_android" type. The request runs on a new thread and
     * its result arrives on the main thread. Errors are ignored without any message.
     */
    private void getNewVersion() {

                TreeMap<String, Object> map = new TreeMap<>();
        map.put("type","rjhj_android");

        OkhttpFactory.create("release", CommonApi.class).mLuxgenApiServiceV2.getNewVersion(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<Object> bean) {
                        // HttpUtils decides from the code whether to go on; false stops here.
                        if(!HttpUtils.ShowSelectDialog(MainActivity.this,bean.getCode())){
                            return ;
                        }

                        if(bean.getCode() != 200){
                            return ;
                        }

                        if(bean.getData() ==null){
                           return ;
                        }

                        // The data arrives as an untyped object, so it is turned back into JSON
                        // and parsed as NewVersionBean.
                        if( TextUtils.isEmpty(new Gson().toJson(bean.getData()))){

                            return ;
                        }
                        NewVersionBean bean1= new Gson().fromJson(new Gson().toJson(bean.getData()),NewVersionBean.class);
                        if(bean1 == null){
                            return ;
                        }
                        if(TextUtils.isEmpty(bean1.url)){

                            return ;
                        }
                        // androidVersionNumber is parsed as an integer and compared with the
                        // installed version code. For example, installed 12 and server "13" give
                        // 12 < 13, so the download dialog opens; equal values do nothing.
                        if(AppUtils.getAppVersionCode(MainActivity.this)< Integer.valueOf(bean1.androidVersionNumber)){

                            new AutoUpdater(MainActivity.this).ShowDownloadDialog(bean1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    @Override
    protected void initView() {

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        // Checking identity keeps a newer MainActivity that has already registered itself from
        // being cleared.
        if (GlobalObjects.sMainActivity == this) {
            GlobalObjects.sMainActivity = null;
        }
        super.onDestroy();
    }

//扫码






    @Override
    protected void onActivityResult(int requestCode, int resultCode,   Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.Companion.e("扫码的结果--》"+requestCode+" "+resultCode);
        if (requestCode == Constant.REQ_QR_CODE && resultCode == Activity.RESULT_OK) {

            data.getExtras();

        }

        // Any OK result is treated as a scan, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("SCAN_RESULT");

            Log.e("maric","扫码的结果--》"+result);

            // Only codes in the app's own scheme are accepted; anything else gets a tip.
            if(!result.startsWith("yingfang28://")){
                showCommonTipDialog("暂不支持的二维码");
                return ;
            }

            Log.e("maric",""+result.indexOf("userId="));
            Log.e("maric",""+result.indexOf("&from="));
            int userIdStart = result.indexOf("userId=");
            int fromStart = result.indexOf("&from=");
            // This rejects a missing "userId=" and a missing or earlier "&from=" (index -1 or
            // before the id). Equal positions pass and yield an empty id.
            if(userIdStart < 0 || fromStart < userIdStart + 7){
                showCommonTipDialog("暂不支持的二维码");
                return ;
            }
            String userId = result.substring(userIdStart+7,fromStart);
            checkUserId(userId);

        }

    }

    /**
     * A login is required first. Scanning your own code is rejected by comparing your uid as a
     * string with the scanned id.
     */
    private void checkUserId(String userId) {

        //判断是否登录
        if(!UserInfoManager.getIns().isLogin()){
            startActivity(new Intent(this,LoginActivity.class));
            return ;
        }

        if(UserInfoManager.getIns().getUserInfo().getUid().toString().equals(userId)){
            showCommonTipDialog("请不要扫自己的二维码哦");
            return ;
        }

        Log.e("maric",userId);
        //查询用户
        presenter.getUserInfo(userId, new TUIValueCallback<ContactItemBean>() {
            @Override
            public void onSuccess(ContactItemBean bean) {

                Intent intent;
                // Friends go straight to a one-to-one chat with chatType 1 and the scanned id.
                // Others open the add-contact detail page, which carries the looked-up bean.
                if (bean.isFriend()) {
                    Log.e("maric","是朋友");
                     intent = new Intent(MainActivity.this, TUIC2CChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("chatId", userId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else {
                    Log.e("maric","不是朋友");
                    intent = new Intent(MainActivity.this, AddMoreDetailActivity.class);
                    intent.putExtra("content", bean);
                }

                startActivity(intent);
            }

            @Override
            public void onError(int i, String s) {
                showCommonTipDialog("查询用户出错，"+s);
            }

        });


    }

    /**
     * Shows a one-button tip titled "提示" with the left button hidden. Both click callbacks dismiss
     * it.
     */
    private void showCommonTipDialog(String msg){

       CommonTipsDialog commonTipsDialog = new CommonTipsDialog(this);
        commonTipsDialog.showTips();
        commonTipsDialog.setLeftButtonVisiable(View.GONE);
        commonTipsDialog.setTipsContent(msg);
        commonTipsDialog.setTitle("提示");
        commonTipsDialog.setOnClickListener(new CommonTipsDialog.TipsClickListener() {
            @Override
            public void onRightClick() {
                commonTipsDialog.dismiss();
            }

            @Override
            public void onLeftClick() {
                commonTipsDialog.dismiss();
            }
        });
    }


    AddMorePresenter presenter;








    /**
     * Limits the real-name hint to once per activity instance. The flag is never reset.
     */
    boolean showShiMingHintDialog = false;
    /**
     * Shows the hint only to a logged-in user whose account is not attested. The right button
     * closes the hint and opens RenZhengActivity; the left button only closes it.
     */
    private void setShowShiMingHintDialog(){

        if(!UserInfoManager.getIns().isLogin()){
            return;
        }
        if(UserInfoManager.getIns().getUserInfo().isAttestation()){
            return ;
        }

        if(showShiMingHintDialog){
            return ;
        }
        showShiMingHintDialog = true;

      XueFenHintNoShiMingDialog xueFenHintNoShiMingDialog = new XueFenHintNoShiMingDialog(this);
        xueFenHintNoShiMingDialog.showTips().showCancelButton(true).setOnClickListener(new XueFenHintNoShiMingDialog.TipsClickListener() {
            @Override
            public void onRightClick() {
                xueFenHintNoShiMingDialog.dismiss();
                startActivity(new Intent(MainActivity.this,RenZhengActivity.class));
            }

            @Override
            public void onLeftClick() {

               xueFenHintNoShiMingDialog.dismiss();
            }
        });

    }
    /**
     * Passes a refresh on to the soldiers tab only if that fragment has been created; otherwise it
     * does nothing.
     */
    public void updateSoldiers(){
        if(mSoldiersFragment !=null){
            mSoldiersFragment.updateData();
        }
    }
}
