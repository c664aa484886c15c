/*
 * Reports the outcomes of logins, SMS sending and identity refreshes to StatsClient. init must run
 * first, because it builds the options from UdbConfig and stores the client. Until then every
 * report method returns without logging or sending. Each protected method picks an operation alias
 * and type, derives a uid and hands off to one of two private reporters, which log the values and
 * then forward the call.
 */
package com.yy.android.udbopensdk;

import android.content.Context;
import android.util.Log;

import com.yy.stats.core.StatsClient;
import com.yy.stats.core.StatsClient.StatisOption;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.entity.LoginAck;

public enum HiidoHelper {
    /**
     * There is a single enum constant, so every caller shares the one client field.
     */
    INSTANCE;
    
    private static final String DYNAMICLOGIN = "DYNAMICLOGIN";
    private static final String STATICLOGIN = "STATICLOGIN";
    
    public static final String STATICLOGIN_NOPICSTATICLOGIN = "NOPICSTATICLOGIN";
    public static final String STATICLOGIN_PICSTATICLOGIN = "PICSTATICLOGIN";
    public static final String STATICLOGIN_TOKENSTATICLOGIN = "TOKENSTATICLOGIN";
    
    public static final String ERRORCODE_EXCEPTION = "EXCEPTION";
    
    private StatsClient statisAPI = null;

    protected void init(Context context) {
        StatisOption option = new StatisOption();
        option.setAppkey(UdbConfig.INSTANCE.getAppKey());
        option.setAppId(UdbConfig.INSTANCE.getAppId());
        option.setFrom(UdbConfig.INSTANCE.getFrom());
        // Appending an empty string turns the version value into a String whatever its declared
        // type.
        option.setVer(UdbConfig.INSTANCE.getVerStr() + "");
        statisAPI = StatsClient.getInstance();
        statisAPI.init(context, option);
    }

    /**
     * costTime arrives boxed from the callers' long, and longValue unboxes it again for the
     * client.
     */
    private void HiidoSuccessReport(long uid, String logAlias, String type, Long costTime){
        if(statisAPI != null){
            Log.i("hiido helper","success>>aid:" + logAlias+",type:"+type + ",time:" + costTime);
            statisAPI.reportSuccess(uid, logAlias, type, costTime.longValue(), null);
        }
    }
    
    /**
     * Failure reports carry the error code and message but no duration, so the failure methods do
     * not forward their costTime.
     */
    private void HiidoFailureReport(long uid, String logAlias, String type, String errorCode, String errorMsg){
        if(statisAPI != null){
            Log.i("hiido helper","Failure>>aid:" + logAlias+",type:"+type + ",failCode:" + errorCode + ",failMsg :" + errorMsg);
            statisAPI.reportFailure(uid, logAlias, type, errorCode, errorMsg, null);
        }
    }
    
    protected void DynamicLoginSuccess(IUdbResult result,long costTime, String type){
        
        // uid stays 0 unless result is a LoginAck with login data. A result of another IUdbResult
        // type makes the cast throw ClassCastException. For example, a LoginAck whose loginData is
        // null reports uid 0.
        Long uid = 0L;
        if(result != null){
            LoginAck loginAck = (LoginAck)result;
            if(loginAck != null && loginAck.loginData != null){
                uid = loginAck.loginData.yyUid;
            }
        }
        HiidoSuccessReport(uid, DYNAMICLOGIN, type, costTime);
    }
    
    protected void DynamicLoginFailure(IUdbResult result,long costTime, String errorCode, String errorMsg, String type){
        
        Long uid = 0L;
        if(result != null){
            LoginAck loginAck = (LoginAck)result;
            if(loginAck != null && loginAck.loginData != null){
                uid = loginAck.loginData.yyUid;
            }
        }
        HiidoFailureReport(uid, DYNAMICLOGIN, type, errorCode, errorMsg);
    }
    
    /**
     * This follows the same uid rule as the dynamic-login methods but reports under the
     * STATICLOGIN alias.
     */
    protected void StaticLoginSuccess(IUdbResult result,long costTime, String type){
        
        Long uid = 0L;
        if(result != null){
            LoginAck loginAck = (LoginAck)result;
            if(loginAck != null && loginAck.loginData != null){
                uid = loginAck.loginData.yyUid;
            }
        }
        HiidoSuccessReport(uid, STATICLOGIN, type, costTime);
    }
    
    protected void StaticLoginFailure(IUdbResult result, long costTime, String errorCode, String errorMsg, String type){
        Long uid = 0L;
        if(result != null){
            LoginAck loginAck = (LoginAck)result;
            if(loginAck != null && loginAck.loginData != null){
                uid = loginAck.loginData.yyUid;
            }
        }
        HiidoFailureReport(uid, STATICLOGIN, type, errorCode, errorMsg);
    }
    
    /**
     * SMS and refresh reports always send uid 0 and never read result.
     */
    protected void sendSMSSuccess(IUdbResult result, long costTime, String type){
        Long uid = 0L;
        
        HiidoSuccessReport(uid, "SENDSMS", type, costTime);
        
    }
    
    protected void SendSMSFailure(IUdbResult result, long costTime, String errorCode, String errorMsg, String type){
        Long uid = 0L;
        
        HiidoFailureReport(uid, "SENDSMS", type, errorCode, errorMsg);
    }
    
    protected void refreshIdentifySuccess(IUdbResult result, long costTime){
        Long uid = 0L;
        
        // Refresh reports use the same string as both the alias and the type.
        HiidoSuccessReport(uid, "REFRESHIDENTIFY", "REFRESHIDENTIFY", costTime);
    }
    
    protected void refreshIdentifyFailure(IUdbResult result, long costTime, String errorCode, String errorMsg){
        Long uid = 0L;
        
        HiidoFailureReport(uid, "REFRESHIDENTIFY", "REFRESHIDENTIFY", errorCode, errorMsg);
    }
    
}
