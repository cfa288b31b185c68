/*
 * Prepares the application process. It installs MultiDex as soon as the base context is attached,
 * and in onCreate it fixes the install version and the A/B group, storing both in preferences and
 * in Constants so the rest of the app can read them.
 */
package com.brivinex.casino.card.solitaire;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import com.brivinex.casino.card.solitaire.util.Constants;

public class MyApplication extends Application {
    public static boolean DEBUG = false;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    //第一次安装版本号及AB测试标签值
    public void initAbTestNum(){
        SharedPreferences pref = getSharedPreferences("com_brivinex_casino_card_solitaire.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        //A=0,B=1
        int firstInstallVersionCode=pref.getInt("firstInstallVersionCode",0);
        int abTestNum=-1;
        if(firstInstallVersionCode==0){//第一次
            editor.putInt("firstInstallVersionCode",65);
            //true为A，false为B
            firstInstallVersionCode=65;
            boolean isA=Math.random()<0.5;
            if(isA){
                abTestNum=0;
            }else {
                abTestNum=1;
            }
        }else if(firstInstallVersionCode==65){
            abTestNum=pref.getInt("abTestNum",-1);
        }
        Constants.setFirstInstallVersionCode(firstInstallVersionCode);
        Constants.setAbTestNum(abTestNum);
        editor.putInt("abTestNum",abTestNum);
        editor.apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initAbTestNum();
    }
}
