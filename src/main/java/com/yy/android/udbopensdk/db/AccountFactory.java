/*
 * Sits between the SQLite helper and the rest of the SDK as a single enum-held instance. Every
 * stored value, the account name included, passes through EncryptUtils.encrypt with the fixed SEED
 * before it is written or used as a lookup key. Every value read back passes through
 * EncryptUtils.decrypt. int and long fields are turned into decimal strings before encoding and
 * parsed back after decoding, with 0 used when a value is not plain digits. initDb must run first,
 * because every other method uses the helper it creates.
 */
package com.yy.android.udbopensdk.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.List;

public enum AccountFactory {
    
    INSTANCE;
    
    private static final String SEED = "udb_db";
    
    /**
     * Stays null until initDb is called; before that, any method that reaches the helper throws
     * NullPointerException.
     */
    private AccountDbHelper accountDbHelper;
    
    
    public void initDb(Context context){
        accountDbHelper = new AccountDbHelper(context);  
    }
    
    /**
     * Performs an insert-or-update keyed on the encoded name. A lookup by name finds an existing
     * row only if EncryptUtils.encrypt gives the same output for the same input, because the
     * stored column holds the encoded form.
     */
    public void insertAccount(String accountName, String pwd, int lastloginType, String lastLoginTime, String logMsg, int loginType, String accountInfo, long yyuid, long yyid, long udbuid, String accessToken, String accountPhone){
        String dbName = this.encrypt(accountName);
        
        Cursor cr = accountDbHelper.queryByName(dbName);
        // An empty cursor means the name is new and gets a fresh row. A non-empty cursor, or a
        // null one, goes to the update branch, which rewrites every row for that name.
        if(null != cr && !cr.moveToFirst()) {
            accountDbHelper.insert( dbName, this.encrypt(pwd)
                    , this.encrypt(lastloginType)
                    , this.encrypt(lastLoginTime)
                    , this.encrypt(logMsg)
                    , this.encrypt(loginType)
                    , this.encrypt(accountInfo)
                    , this.encrypt(yyuid)
                    , this.encrypt(yyid)
                    , this.encrypt(udbuid)
                    , this.encrypt(accessToken)
                    , this.encrypt(accountPhone));
        }else{
          accountDbHelper.update(dbName, this.encrypt(pwd), this.encrypt(lastloginType), this.encrypt(lastLoginTime), this.encrypt(logMsg), this.encrypt(loginType), this.encrypt(accountInfo), this.encrypt(yyuid), this.encrypt(yyid), this.encrypt(udbuid), this.encrypt(accessToken), this.encrypt(accountPhone));
        }
        if(null != cr) {
            cr.close();
        }
    }

    public void deleteAccount(String accountName){
        accountDbHelper.delete(this.encrypt(accountName));
    }
    
    public void clearAccount(){
        accountDbHelper.clear();
    }
    
    /**
     * Decodes the first row, which is the one with the highest id, or returns null when no row
     * matches.
     */
    public AccountData queryAccount(String accountName){
        Cursor cr = accountDbHelper.queryByName(this.encrypt(accountName));
        AccountData accountData = null != cr&&cr.moveToFirst() ? getAccountData(cr) : null;
        if(null != cr) {
            cr.close();
        }
        return accountData;
    }
    
    /**
     * 获取登录账号列表
     * @return
     */
    public List<AccountData> getAccountList(){
        Cursor cr = accountDbHelper.selectAll();
        List<AccountData> accountDatas = new ArrayList<AccountData>();
        cr.moveToFirst();
        while(!cr.isAfterLast()){
            accountDatas.add(getAccountData(cr));
            cr.moveToNext();
        }
        cr.close();
        return accountDatas;
    }
    
    /**
     * 指定 name 的状态设为 excludTypeState，其余所有数据的状态设为 normalState
     * @param normalState
     * @param excludName
     * @param excludTypeState
     */
    public void updateAllStatusExcept(int normalState, String excludName, int excludTypeState){
        List<AccountData> acDataList = this.getAccountList();
        if(null == acDataList){
            return;
        }
        
        for(AccountData data  : acDataList){
            String name = data.getAccount();
            if(name.equals(excludName)){
                this.updateLoginStatus(excludName, excludTypeState);
            }else{
                this.updateLoginStatus(data.getAccount(), normalState);
            }
            
        }
    }
    
    /**
     * Writes only when a row with that name exists, so an unknown name is silently ignored.
     */
    private void updateLoginStatus(String accountName, int last_loginType){
        Cursor cursor = accountDbHelper.queryByName(this.encrypt(accountName));
        if(null != cursor&&cursor.moveToFirst()){
            accountDbHelper.updateLoginState(this.encrypt(accountName), this.encrypt(last_loginType));
        }
        if(null != cursor){
            cursor.close();
        }
    }
    
    
    private String encrypt(String value){
        return EncryptUtils.encrypt(SEED, value);
    }
    private String encrypt(long value){
        return EncryptUtils.encrypt(SEED, String.valueOf(value));
    }
    private String encrypt(int value){
        return EncryptUtils.encrypt(SEED, String.valueOf(value));
    }
    
    
    
    private String decrypt(String value){
        return EncryptUtils.decrypt(SEED, value);
    }
    
    /**
     * Columns are found by name, so this works both on the full-row cursor from queryByName and on
     * the reduced projection from selectAll. It reads the row at the cursor's current position
     * without moving the cursor.
     */
    private AccountData getAccountData(Cursor cursor){
        AccountData accountData = new AccountData();
        
        //AccountName
        int accountNameIdx = cursor.getColumnIndex(AccountDbHelper.ACCOUNT_NAME);
        //AccountPwd
        int accountPwdIdx = cursor.getColumnIndex(AccountDbHelper.ACCOUNT_PWD);
        //Last_LogintTime
        int lastLoginTimeIdx = cursor.getColumnIndex(AccountDbHelper.LAST_LOGTIME);
        //Last_loginType
        int lastLoginTypeIdx = cursor.getColumnIndex(AccountDbHelper.LAST_LOGINTYPE);
        //logmsg
        int logMsgIdx = cursor.getColumnIndex(AccountDbHelper.lOGMSG);
        //LoginType
        int loginTypeIdx = cursor.getColumnIndex(AccountDbHelper.LOGIN_TYPE);
        //AccountInfo
        int accountInfoIdx = cursor.getColumnIndex(AccountDbHelper.ACCOUNT_INFO);
        //YyUid
        int yyUidIdx = cursor.getColumnIndex(AccountDbHelper.YY_UID);
        //YyId
        int yyIdIdx = cursor.getColumnIndex(AccountDbHelper.YY_ID);
        //UdbUid
        int udbUidIdx = cursor.getColumnIndex(AccountDbHelper.UDB_UID);
        //10 MobilePhone
        int mobilePhoneIdx = cursor.getColumnIndex(AccountDbHelper.MOBILE_PHONE);
        //11 accessToken
        int accessTokenIdx = cursor.getColumnIndex(AccountDbHelper.ACCESS_TOKEN);
        
        
        String accountName = cursor.getString(accountNameIdx);
        String accountPwd = cursor.getString(accountPwdIdx);
        String lastLoginTime = cursor.getString(lastLoginTimeIdx);
        String lastLoginType = cursor.getString(lastLoginTypeIdx);
        String logmsg = cursor.getString(logMsgIdx);
        String loginType = cursor.getString(loginTypeIdx);
        String accountInfo = cursor.getString(accountInfoIdx);
        String yyUid = cursor.getString(yyUidIdx);
        String yyid = cursor.getString(yyIdIdx);
        String udbUid = cursor.getString(udbUidIdx);
        String mobilePhone = cursor.getString(mobilePhoneIdx);
        String accessToken = cursor.getString(accessTokenIdx);
     
        accountData.pwd = decrypt(accountPwd);
        accountData.accountName = decrypt(accountName);
        accountData.last_loginTime = decrypt(lastLoginTime);
        accountData.last_loginType = decryptToInt(lastLoginType);
        accountData.logmsg = decrypt(logmsg);
        accountData.loginType = decryptToInt(loginType);
        accountData.accountInfo = decrypt(accountInfo);
        
        accountData.yyUid = decryptToLong(yyUid);
        accountData.yyid = decryptToLong(yyid);
        accountData.udbUid = decryptToLong(udbUid);
        accountData.mobilePhone = decrypt(mobilePhone);
        accountData.accessToken = decrypt(accessToken);
        
        return accountData;
    }
    
    /**
     * Returns 0 when the decoded text is empty or contains anything other than digits. For
     * example, "-5" gives 0 and "12" gives 12. A digit string past int range, such as
     * "3000000000", makes Integer.parseInt throw NumberFormatException.
     */
    private int decryptToInt(String value){
        int ret = 0;
        String dValue = decrypt(value);
        if(!TextUtils.isEmpty(dValue)){
            if(dValue.matches("[0-9]+")){
                ret = Integer.parseInt(dValue);
            }
        }
        return ret;
    }
    
    private long decryptToLong(String value){
        return transToLong(decrypt(value));
    }
    
    /**
     * Follows the same rule with long: null, empty or non-digit text gives 0, and "42" gives 42.
     */
    private long transToLong(String value){
        long ret = 0;
        if(!TextUtils.isEmpty(value)){
            if(value.matches("[0-9]+")){
                ret = Long.parseLong(value);
            }
        }
        return ret;
    }

    
    
}
