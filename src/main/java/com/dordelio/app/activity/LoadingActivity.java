/*
 * Runs the app's startup sequence: it records screen size and version code, gets phone-state
 * permission and telephony details, then both location permissions and an AMap fix with a city,
 * then a version check, then a basic-config request, and at last opens the guide or main screen.
 * Each step is started by the one before, either directly or through the Handler: MSG_INIT_SUCCEED
 * starts location and MSG_LOCATION_SUCCEED starts the version check. Permission grants re-enter
 * getPhoneState or startLocation. The results are stored on the shared APP object, and later
 * requests read them from there. An update downloads the APK on a worker thread that posts
 * progress to the Handler, then checks the package name and signatures against the installed app
 * before starting the installer.
 */
package com.dordelio.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.SysPrefs_;
import com.dordelio.app.cache.BaseConfigCache;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJBasicConfigBody;
import com.dordelio.app.net.request.HJBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJBasicConfigRsponse;
import com.dordelio.app.net.response.HJVersionCheckRsponse;
import com.dordelio.app.util.SystemUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_loading)
public class LoadingActivity extends BaseActivity implements AMapLocationListener, Handler.Callback {

    /**
     * Request codes for the three permission requests; onRequestPermissionsResult uses them to
     * decide which step to retry or which error to show.
     */
    static final int REQUEST_PHONE = 0;
    static final int REQUEST_FINE_LOCATION = 1;
    static final int REQUEST_COARSE_LOCATION = 2;

    /**
     * Message codes for handleMessage. Codes 1 and 2 move the startup chain forward, and codes 3
     * and 4 are sent from the download thread.
     */
    static final int MSG_INIT_SUCCEED = 1;
    static final int MSG_LOCATION_SUCCEED = 2;
    static final int MSG_DOWNLOAD_ERROR = 3;
    static final int MSG_DOWNLOAD_PROCESS = 4;

    @App
    APP app;

    // Not @Pref: SysPrefs_ is compiled before the processor runs, and AndroidAnnotations 4.8 injects only
    // preferences it generates itself.
    SysPrefs_ mPref;

    /**
     * The client is created only in the last branch of startLocation and released in onDestroy, so
     * it stays null until both location permissions are granted.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Counts failed location callbacks; startLocation resets it to 0 before each new client
     * starts.
     */
    int mLocationCount;

    /**
     * Created while the activity is constructed on the main thread, so messages posted from the
     * download thread are handled on the main thread, where the dialog can be touched.
     */
    Handler handler =new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        // Returning true marks a message as fully handled; false lets the Handler's own
        // handleMessage run after this one.
        switch (msg.what){
            case MSG_INIT_SUCCEED:
                startLocation();
                return false;
            case MSG_LOCATION_SUCCEED:
                versionCheck();
                return false;
            case MSG_DOWNLOAD_ERROR:
                XToast.show(this,"版本更新失败！");
                return true;
            case MSG_DOWNLOAD_PROCESS:
                // The payload is a Float fraction of the total bytes, between 0 and 1. For
                // example, 0.42f becomes "已下载 42%" and a 42% progress bar.
                float val = (float)msg.obj;
                // If no dialog is currently available, the update is skipped and the download
                // carries on.
                SweetAlertDialog pDialog =getDialog();
                if(pDialog!=null) {
                    pDialog.setContentText(String.format("已下载 %d%%", (int) (100 * val)));
                    pDialog.getProgressHelper().setInstantProgress(val);
                }
                return true;
            default:
                return false;
        }
    }

    @AfterViews
    void initViews(){
        // Must be assigned before the location callback and getBasicConfig read the city and
        // first-run preferences.
        mPref = new SysPrefs_(this);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

//        获取屏幕的宽和高
        app.Width = wm.getDefaultDisplay().getWidth();
        app.Height = wm.getDefaultDisplay().getHeight();

        // Stored before any request, because versionCheck, getBasicConfig and the login body all
        // send app.VersionCode.
        app.VersionCode=getAppVersionCode();
        // Starts the startup chain; each later step is reached only from this call or from a
        // permission result.
        getPhoneState();
    }


    @SuppressWarnings({"MissingPermission"})
    void getPhoneState(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE},REQUEST_PHONE);
            } else {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE);
            }
        }
        else {
            // With permission granted, the device identifiers are copied into app for the
            // basic-config request. Location then starts through the handler instead of being
            // called here.
            TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            app.IMEI =tm.getDeviceId();
            app.PhoneNumber =tm.getLine1Number();
            app.ServiceProvider =tm.getSimOperatorName();
            app.NetworkType =getNetWorkName(tm.getNetworkType());
            handler.sendMessage(handler.obtainMessage(MSG_INIT_SUCCEED));
        }

    }



    /**
     * Checks fine location first and then coarse location, asking for one at a time. Each grant
     * calls this method again, so the client starts only once both are held.
     */
    void startLocation(){

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},REQUEST_FINE_LOCATION);
            } else {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION);
            }
        }
        else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},REQUEST_COARSE_LOCATION);
            } else {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_COARSE_LOCATION);
            }
        }else {
            // Reset here so the failure limit in onLocationChanged counts only failures from this
            // client.
            mLocationCount =0;
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = new AMapLocationClientOption();
            // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationOption.setNeedAddress(true);
            // Updates arrive continuously, every 2000 ms, until onLocationChanged stops the client
            // after a usable city or after the failure limit.
            locationOption.setOnceLocation(false);
            locationOption.setWifiActiveScan(true);
            locationOption.setMockEnable(false);
            locationOption.setInterval(2000);
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PHONE) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPhoneState();
            } else {
                showDialog(SweetAlertDialog.ERROR_TYPE,"请求权限失败！").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                    }
                });
            }
        } else if (requestCode == REQUEST_FINE_LOCATION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                showDialog(SweetAlertDialog.ERROR_TYPE,"请求GPS定位权限失败！").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                    }
                });
            }
        } else if (requestCode == REQUEST_COARSE_LOCATION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                showDialog(SweetAlertDialog.ERROR_TYPE,"请求网络定位权限失败！").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            if( aMapLocation.getErrorCode()==0){
                app.lat =aMapLocation.getLatitude();
                app.lng =aMapLocation.getLongitude();
                app.City =aMapLocation.getCity();
                if(!TextUtils.isEmpty(app.City)) {
                    // Stopping before the message is sent keeps later updates from posting
                    // MSG_LOCATION_SUCCEED again.
                    locationClient.stopLocation();
                    mPref.city().put(app.City);
                    handler.sendMessage(handler.obtainMessage(MSG_LOCATION_SUCCEED));
                }
            }else{
                if(mLocationCount++==5) {
                    locationClient.stopLocation();
                    showDialog(SweetAlertDialog.ERROR_TYPE, "定位失败!", aMapLocation.getErrorInfo()).setConfirmText("退出").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    }).setCancelText("继续").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // "继续" goes on with a fixed city. Unlike the success path, that city
                            // is not written to the preferences.
                            app.City ="上海市";
                            handler.sendMessage(handler.obtainMessage(MSG_LOCATION_SUCCEED));
                        }
                    });
                }
            }
        }
    }



   /**
    * Sends the city and version code. A transport failure, a non-successful HTTP response, a
    * non-zero isFailed flag, or any code other than 1 or 2 all fall through to getBasicConfig.
    * Code 1 offers an optional update and code 2 downloads at once; on the code 2 path
    * getBasicConfig is never called, so startup ends with the download.
    */
   void versionCheck() {

        NetworkClient
                .getAPI()
                .versionCheck(new HJRequest<>(new HJBody(app.City,app.VersionCode)))
                .enqueue(new Callback<HJVersionCheckRsponse>() {
                    @Override
                    public void onResponse(final Response<HJVersionCheckRsponse> response) {
                        if (!response.isSuccess()) {
                            getBasicConfig();
                        } else {
                            final HJVersionCheckRsponse body=response.body();
                            if (body.getIsFailed()==0){
                                if (body.getCode()==1){
                                    // Not cancelable, so the user must pick one of the two
                                    // buttons. Either choice is the only way forward from this
                                    // point.
                                    final SweetAlertDialog pDialog =new SweetAlertDialog(LoadingActivity.this, SweetAlertDialog.NORMAL_TYPE);
                                    pDialog.setTitleText(body.getNotice())
                                            .setCancelable(false);
                                    pDialog.setConfirmText("立即更新").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            pDialog.dismissWithAnimation();
                                            downLoadApk(body.getUrl());
                                        }
                                    }).setCancelText("稍后更新").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            pDialog.dismissWithAnimation();
                                            getBasicConfig();
                                        }
                                    });
                                    pDialog.show();
                                }else if (body.getCode()==2){
                                    downLoadApk(body.getUrl());
                                }else {
                                    getBasicConfig();
                                }
                            }else {
                                getBasicConfig();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        getBasicConfig();
                    }
                });
    }

    /**
     * Sends the device details gathered earlier. Screen size is joined as width*height, for
     * example "1080*1920". On success it caches the config and opens the guide on first run, or
     * the main screen otherwise, then closes itself. Every failure leaves the activity open with
     * an error dialog.
     */
    void getBasicConfig() {
        NetworkClient
                    .getAPI()
                    .getBasicConfig(new HJRequest<>(new HJBasicConfigBody(app.City,app.VersionCode,app.IMEI,(app.Width+"*"+app.Height),app.PhoneNumber,app.NetworkType,app.ServiceProvider, Build.VERSION.SDK,Build.MODEL)))
                    .enqueue(new Callback<HJBasicConfigRsponse>() {
                        @Override
                        public void onResponse(final Response<HJBasicConfigRsponse> response) {
                            if (!response.isSuccess()) {
                                showDialog(SweetAlertDialog.ERROR_TYPE,"初始化失败！",SystemUtil.getErrerMessage(response));
                            } else {
                                final HJBasicConfigRsponse data =response.body();
                                if (data.getIsFailed()==0){
                                    BaseConfigCache .getInstance(LoadingActivity.this).
                                            setCache(data).
                                            save();
                                    if(mPref.isFirst().get()) {
                                        startActivity(new Intent(LoadingActivity.this, GuideActivity.class));
                                        // The flag is cleared after the guide is launched, so the
                                        // guide appears only on the first successful start.
                                        mPref.edit().isFirst().put(false).apply();
                                    }else {
                                        MainActivity_.intent(LoadingActivity.this).start();
                                    }
                                    // Runs through the delayed background close instead of
                                    // finishing right away.
                                    close();
                                }else {
                                    showDialog(SweetAlertDialog.ERROR_TYPE,"初始化失败！",data.getFailedMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            showDialog(SweetAlertDialog.ERROR_TYPE,"初始化失败！",SystemUtil.getErrerMessage(t));
                        }
                    });
    }


    /**
     * On the worker thread the steps are: download, wait 1000 ms, check the signature, then
     * install. Any exception becomes MSG_DOWNLOAD_ERROR and a toast. The progress dialog is closed
     * in every case.
     */
    protected void downLoadApk(final String url) {
        showDialog(SweetAlertDialog.PROGRESS_TYPE,"正在下载新本版...");
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(url);
                    sleep(1000);
                    // A null file, which means external storage was not mounted, fails this check
                    // too. It therefore ends as a download error, not a null install.
                    if (!hasSameSigner(file)) {
                        if (file != null) {
                            file.delete();
                        }
                        throw new SecurityException("apk package or signature does not match");
                    }
                    installApk(file);

                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(MSG_DOWNLOAD_ERROR));
                    e.printStackTrace();
                }finally {
                    closeDialog();
                }
            }

        }.start();

    }

    /**
     * Returns true only when the archive parses, has at least one signature, has this app's
     * package name, and has exactly the same set of signatures as the installed package. Any
     * exception gives false.
     */
    private boolean hasSameSigner(File file) {
        if (file == null) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Sets are compared, so signature order does not matter and repeated entries count
            // once.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Hands the file to the system package installer as an APK-typed ACTION_VIEW with a file URI.
     */
    protected void installApk(File file) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Returns null when external storage is not mounted. Otherwise it saves to the root of
     * external storage under the last path segment of the URL, overwriting any file of that name.
     * For example, a path ending in "/app.apk" saves as app.apk.
     */
    public File getFileFromServer(String path) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Connect timeout of 5000 ms.
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            int length=conn.getContentLength();

            InputStream is = conn.getInputStream();
            File file = new File(Environment.getExternalStorageDirectory(), new File(path).getName());
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // One progress message per read of up to 1024 bytes, when the length is known. For
                // example, 512000 of 1024000 bytes gives 0.5.
                if (length > 0) {
                    handler.sendMessage(handler.obtainMessage(MSG_DOWNLOAD_PROCESS,(float)total/length));
                }
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }
    }

    @Background(delay = 1000)
    void close(){
        finish();
    }


    /**
     * Returns 0 if the package lookup throws.
     */
    private int getAppVersionCode() {
        int versionCode = 0;
        try {
//            getPackageManager获得PackageManager类
            PackageManager pm = getPackageManager();
//            getPackageInfo获得PackageInfo类
            PackageInfo pinfo = pm.getPackageInfo(getApplication().getPackageName(),0);
//            versionCode获得版本号
            versionCode = pinfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return versionCode;
    }

    /**
     * Maps telephony network-type constants to labels. NETWORK_TYPE_UNKNOWN gives an empty string,
     * and any value not listed gives "type:" followed by the number, for example 99 gives
     * "type:99".
     */
    private String getNetWorkName(int type) {
        String netWorkType ="";
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                netWorkType = "";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                netWorkType = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                netWorkType = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                netWorkType = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                netWorkType = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                netWorkType = "EVDO_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                netWorkType = "EVDO_A";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                netWorkType = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                netWorkType = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                netWorkType = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                netWorkType = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                netWorkType = "iDen";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                netWorkType = "EVDO_B";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                netWorkType = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                netWorkType = "eHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                netWorkType = "HSPA+";
                break;
            default:
                netWorkType = "type:" + type;
                break;
        }
        return netWorkType;
    }

}
