/*
 * Keeps the signed-in account's state in one process-wide instance and runs the account calls to
 * the server. Register, login, auto-login, logout and password reset call AccountApi with
 * anonymous callbacks, which update this state and then report a code and message to the caller's
 * StatusCallback, 0 meaning success. Successful logins go through saveLogin, while logout paths,
 * registration and a successful reset go through clearSession. Most setters write both a field and
 * an SPUtils key, and getters reload from SPUtils when the field looks unset, so values survive a
 * restart. Password, vip flag and connection state live only in memory.
 */
package com.obneria.tom.account;

import android.text.TextUtils;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.obneria.tom.R;
import com.obneria.tom.callback.StatusCallback;
import com.obneria.tom.model.entity.LineBean;
import com.obneria.tom.model.entity.LoginBean;
import com.obneria.tom.model.entity.UserBean;
import com.obneria.tom.api.AccountApi;
import com.obneria.tom.api.UserApi;
import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.exception.ApiException;
import com.obneria.tom.response.BaseResponse;
import com.obneria.tom.util.CodecUtils;
import com.obneria.tom.util.ResourceUtils;
import com.google.gson.Gson;
import com.proxy.sosdk.SoState;

public class SessionManager {
    private static SessionManager instance;

    private String sessionId;
    private int uid;

    private LineBean currentLine;
    /**
     * Gate for the one automatic retry after error 60001 in login and autoLogin. It is cleared
     * before the offline-then-retry path and set back once that path ends, so a nested attempt
     * that hits 60001 again reports the error instead of looping.
     */
    private boolean retryAllowed = true;
    /**
     * Derived in setSessionId from whether the id is non-empty and cleared in clearSession. It
     * starts false after a restart even when getSessionId can reload a stored id.
     */
    private boolean sessionValid; //session是否有效
    private String username;
    private String password; //只保存在内存中
    /**
     * Cache of the decoded rdp value; only the encoded form is persisted.
     */
    private String decryptedRdp;
    private boolean vip = false; //默认不是vip
    /**
     * Expiry in seconds, compared against the clock in setVipTime; held in memory here, while
     * setVipTimePref writes the persisted copy.
     */
    private long vipTime;

    /**
     * Held in memory only, so it starts as DISCONNECTED in each new process.
     */
    private SoState soState = SoState.DISCONNECTED;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Registering does not sign in. On success the caller is told first and clearSession runs
     * afterwards, so callback code still sees the previous state; on error the server's code and
     * message pass through unchanged.
     */
    public void register(String username, String pwd, String email, final StatusCallback callback) {
        AccountApi.register(username, pwd, email, new ApiCallback<BaseResponse<LoginBean>>() {
            @Override
            public void handleSuccess(BaseResponse<LoginBean> result) {
                callback.onResult(0, ResourceUtils.getString(R.string.t_register_succ));
                clearSession();
            }

            @Override
            public void handleError(ApiException exception) {
                callback.onResult(exception.getCode(), exception.getErrMsg());
            }
        }, this);
    }


    /**
     * On success it records login type 1, the account id and the in-memory password, then
     * saveLogin stores the returned session. On error 60001, while retryAllowed is true, it calls
     * logoutOffline for the same name and logs in once more. The outer callback then gets 0 or -1
     * from that second try, so the retry's own server code is not passed on.
     */
    public void login(final String username, final String pwd, final StatusCallback callback) {
        AccountApi.login(username, pwd, new ApiCallback<BaseResponse<LoginBean>>() {
            @Override
            public void handleSuccess(BaseResponse<LoginBean> loginBean) {
                SessionManager.getInstance().setLoginType(1);
                SessionManager.getInstance().setAccountId(username);
                SessionManager.getInstance().setPassword(pwd);
                saveLogin(loginBean.data);
                callback.onResult(0, ResourceUtils.getString(R.string.t_login_succ));
            }

            @Override
            public void handleError(ApiException exception) {
                //如果这次登录是其他账号登录的，则先通知服务器，当前账号离线，然后再登录
                if (exception.getCode() == 60001 && retryAllowed) {
                    retryAllowed = false;//retryAllowed表示之前通知账号离线了，现在需要重新登录，这里只尝试一次
                    logoutOffline(username, new StatusCallback() {
                        @Override
                        public void onResult(int errCode, String errMsg) {
                            if (errCode == 0) {
                                // This nested call sees retryAllowed as false, so a second 60001
                                // falls to the else branch and is reported rather than retried.
                                login(username, pwd, new StatusCallback() {
                                    @Override
                                    public void onResult(int errCode, String errMsg) {
                                        // Reset here whichever way the retry ends, so the next
                                        // user-started login may retry once again.
                                        retryAllowed = true;
                                        if (errCode == 0) {
                                            callback.onResult(0, ResourceUtils.getString(R.string.t_login_succ));
                                        } else {
                                            callback.onResult(-1, errMsg);
                                        }
                                    }
                                });
                            } else {
                                // Reset on the offline failure too; logoutOffline has already
                                // cleared the session by this point.
                                retryAllowed = true;
                                callback.onResult(-1, "offline fail");
                            }
                        }
                    });

                } else {
                    callback.onResult(exception.getCode(), exception.getErrMsg());
                }
            }
        }, this);
    }


    /**
     * Same flow as login but keyed on the device id from DeviceManager and recording login type 2.
     * It stores no account id or password, so the session holds only what saveLogin writes.
     */
    public void autoLogin(final StatusCallback callback) {
        final String deviceId = DeviceManager.getInstance().getDeviceId();
        AccountApi.autoLogin(deviceId, new ApiCallback<BaseResponse<LoginBean>>() {
            @Override
            public void handleSuccess(BaseResponse<LoginBean> result) {
                SessionManager.getInstance().setLoginType(2);
                saveLogin(result.data);
                callback.onResult(0, ResourceUtils.getString(R.string.t_login_succ));
            }

            @Override
            public void handleError(ApiException exception) {
                //如果这次登录是其他账号登录的，则先通知服务器，当前账号离线，然后再登录
                if (exception.getCode() == 60001 && retryAllowed) {
                    retryAllowed = false;
                    // The offline notice passes the device id in place of a user name, matching
                    // how autoLogin identifies the account.
                    logoutOffline(deviceId, new StatusCallback() {
                        @Override
                        public void onResult(int errCode, String errMsg) {
                            if (errCode == 0) {
                                autoLogin(new StatusCallback() {
                                    @Override
                                    public void onResult(int errCode, String errMsg) {
                                        retryAllowed = true;
                                        if (errCode == 0) {
                                            callback.onResult(0, ResourceUtils.getString(R.string.t_login_succ));
                                        } else {
                                            callback.onResult(-1, errMsg);
                                        }

                                    }
                                });
                            } else {
                                retryAllowed = true;
                                callback.onResult(-1, "offline fail");
                            }
                        }
                    });

                } else {
                    callback.onResult(exception.getCode(), exception.getErrMsg());
                }
            }
        }, this);
    }

    /**
     * Clears the local session whether the server accepts or rejects the notice, so after either
     * result the caller must log in again. The error case always reports -1 rather than the server
     * code.
     */
    public void logoutOffline(final String username, final StatusCallback callback) {
        AccountApi.logoutOffline(username, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void handleSuccess(BaseResponse<Void> result) {
                clearSession();
                callback.onResult(0, "offline success");
            }

            @Override
            public void handleError(ApiException exception) {
                clearSession();
                callback.onResult(-1, exception.getErrMsg());
            }
        }, this);
    }


    /**
     * Local state is cleared even when the server call fails, so a failed logout still signs the
     * app out; only the reported code differs.
     */
    public void logout(final StatusCallback callback) {
        AccountApi.logout(new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void handleSuccess(BaseResponse<Void> result) {
                clearSession();
                callback.onResult(0, "logout ok");
            }

            @Override
            public void handleError(ApiException exception) {
                clearSession();
                callback.onResult(exception.getCode(), exception.getErrMsg());
            }
        }, this);
    }

    /**
     * The session is cleared only on success, leaving the user signed in when the reset is
     * rejected.
     */
    public void resetPassword(String username, String password, String recoveryEmail, final StatusCallback callback) {
        AccountApi.resetPassword(username, password, recoveryEmail, null, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void handleSuccess(BaseResponse<Void> result) {
                clearSession();
                callback.onResult(0, ResourceUtils.getString(R.string.t_reset_pwd_succ));
            }

            @Override
            public void handleError(ApiException exception) {
                callback.onResult(exception.getCode(), exception.getErrMsg());
            }
        }, this);
    }


    /**
     * The callback may be null and is checked before each use. Only username, email and the
     * in-memory vip time are refreshed; setVipTimePref is not called, so the persisted expiry
     * keeps the value from the last login.
     */
    public void fetchUserInfo(final StatusCallback callback) {
        UserApi.getUserInfo(new ApiCallback<BaseResponse<UserBean>>() {
            @Override
            public void handleSuccess(BaseResponse<UserBean> result) {
                UserBean user = result.data;
                // An empty body is reported as code 70003 with the invalid-data text and leaves
                // every stored field untouched.
                if (ObjectUtils.isEmpty(user)) {
                    if (callback != null)
                        callback.onResult(70003, ResourceUtils.getString(R.string.t_invalid_data));
                    return;
                }
                SessionManager.getInstance().setUsername(user.getUsername());
                SessionManager.getInstance().setEmail(user.getEmail());
                SessionManager.getInstance().setVipTime(user.getVipTime());
                if (callback != null)
                    callback.onResult(0, "get user info ok");
            }

            @Override
            public void handleError(ApiException exception) {
                if (callback != null)
                    callback.onResult(exception.getCode(), exception.getErrMsg());
            }
        }, this);
    }

    /**
     * setSessionId also sets sessionValid. setRdp both persists the encoded value and caches its
     * decoded form, and the vip time is set in memory and persisted.
     */
    private void saveLogin(LoginBean loginBean) {
        setSessionId(loginBean.getSessionId());
        setUsername(loginBean.getUsername());
        setUid(loginBean.getUid());
        setRdp(loginBean.getRd());
        setVipTime(loginBean.getVipTime());
        setVipTimePref(loginBean.getVipTime());
    }

    /**
     * Resets the account fields to empty or zero, which also makes sessionValid false through
     * setSessionId. The current line, line JSON, rdp values and connection state are left as they
     * were.
     */
    public void clearSession() {
        sessionValid = false;
        //清除自动登录的数据
        setAccountId("");
        setPassword("");
        setSessionId("");
        setLoginType(0);

        // 清除本地账号数据
        setUsername("");
        setUid(0);
        setPassword("");
        setEmail("");
        setSpeedType(0);
        setVipTime(0);
        setVipTimePref(0);
    }

    /**
     * Reads the stored id only when the field is null. clearSession sets it to "", so after that
     * no reload happens and "" is returned.
     */
    public String getSessionId() {
        if (sessionId == null) {
            sessionId = SPUtils.getInstance().getString("sp_session_id");
        }
        return sessionId;
    }

    /**
     * Zero counts as not loaded, so when the stored uid is also zero it is re-read from SPUtils on
     * every call.
     */
    public int getUid() {
        if (uid == 0) {
            uid = SPUtils.getInstance().getInt("sp_uid");
        }
        return uid;
    }

    /**
     * Returns true only when the line yields a UDP port. A null line clears both memory and the
     * stored JSON and returns false; every other failure returns false and keeps the previous
     * current line.
     */
    public boolean setCurrentLine(LineBean bean) {
        if (null == bean) {
            this.currentLine = null;
            SPUtils.getInstance().put("sp_cur_line_info", "");
            return false;
        }


        String srvPort = bean.getSrvPort();
        if (TextUtils.isEmpty(srvPort)) {
            return false;
        }

        // Entries are comma-separated name:port pairs. For "a:1,so_vpn_udp:8443" only the second
        // entry matches and the port becomes 8443; if several match, the last one wins. A value of
        // only commas, such as ",", splits into an empty array.
        String[] pairs = srvPort.split(",");
        if (pairs.length == 0) {
            return false;
        }
        int port = 0;
        for (String pair : pairs) {
            if (pair.startsWith("so_vpn_udp:")) {
                String p = pair.substring(pair.indexOf(":") + 1);
                try {
                    port = Integer.parseInt(p);
                } catch (Exception e) {
                    return false;
                }
            }
        }
        // Covers both no matching entry and an explicit port of 0.
        if (0 == port) {
            return false;
        }
        // The port is written into the bean before it is cached and serialized, so the stored JSON
        // carries it.
        bean.setSoUdpPort(port);

        this.currentLine = bean;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bean);
        SPUtils.getInstance().put("sp_cur_line_info", jsonStr);
        return true;
    }

    /**
     * Rebuilt lazily from the JSON written by setCurrentLine. An empty stored string yields null
     * and leaves the field null, so the next call tries again.
     */
    public LineBean getCurrentLine() {
        if (currentLine == null) {
            Gson gson = new Gson();
            String jsonStr = SPUtils.getInstance().getString("sp_cur_line_info");
            if (TextUtils.isEmpty(jsonStr))
                return null;
            currentLine = gson.fromJson(jsonStr, LineBean.class);
        }
        return currentLine;
    }

    /**
     * Account id, login type, email and line JSON are read from SPUtils on each call rather than
     * cached.
     */
    public String getAccountId() {
        return SPUtils.getInstance().getString("sp_account_id");
    }

    public String getPassword() {
        return password;
    }

    public void setLoginType(int type) {
        SPUtils.getInstance().put("sp_login_type", type);
    }

    /**
     * 0 when nothing is stored or after clearSession; login writes 1 and autoLogin writes 2.
     */
    public int getLoginType() {
        return SPUtils.getInstance().getInt("sp_login_type", 0);
    }

    public SoState getSoState() {
        return soState;
    }

    public void setSoState(SoState soState) {
        this.soState = soState;
    }

    /**
     * sessionValid follows the id, so null or "" makes it false.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        sessionValid = !TextUtils.isEmpty(sessionId);
        SPUtils.getInstance().put("sp_session_id", sessionId);
    }

    public void setUid(int uid) {
        this.uid = uid;
        SPUtils.getInstance().put("sp_uid", uid);
    }

    public void setAccountId(String accountId) {
        SPUtils.getInstance().put("sp_account_id", accountId);
    }

    public void setLineJson(String lineJson) {
        SPUtils.getInstance().put("sp_line_json", lineJson);
    }

    public String getLineJson() {
        return SPUtils.getInstance().getString("sp_line_json");
    }

    /**
     * Kept in memory only; a password stored in plain text by an earlier version is removed.
     */
    public void setPassword(String password) {
        this.password = password;
        SPUtils.getInstance().remove("sp_password");
    }

    public void setUsername(String username) {
        this.username = username;
        SPUtils.getInstance().put("sp_username", username);
    }

    /**
     * An empty in-memory name, including the "" written by clearSession, triggers a reread of the
     * stored name.
     */
    public String getUsername() {
        if (ObjectUtils.isEmpty(username)) {
            username = SPUtils.getInstance().getString("sp_username");
        }
        return username;
    }

    /**
     * getRdp repeats the same decode from storage with the same key whenever this cache is empty.
     */
    public void setRdp(String rdp) {
        SPUtils.getInstance().put("sp_rdp", rdp);
        decryptedRdp = CodecUtils.decrypt(rdp, "RDP_SECRET_KEY_PLACEHOLDER");
    }

    public String getRdp() {
        if (ObjectUtils.isEmpty(decryptedRdp)) {
            String rdp = SPUtils.getInstance().getString("sp_rdp");
            decryptedRdp = CodecUtils.decrypt(rdp, "RDP_SECRET_KEY_PLACEHOLDER");
        }
        return decryptedRdp;
    }

    public void setEmail(String email) {
        SPUtils.getInstance().put("sp_email", email);
    }

    public String getEmail() {
        return SPUtils.getInstance().getString("sp_email");
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    public void setSpeedType(int type) {
        SPUtils.getInstance().put("sp_speed_type", type);
    }

    public void setVipTimePref(long vipTime) {
        SPUtils.getInstance().put("sp_vip_time", vipTime);
    }

    /**
     * Reflects the clock at the last setVipTime call and is not rechecked, so it stays true after
     * the expiry passes until the vip time is set again.
     */
    public boolean isVip() {
        return vip;
    }

    public long getVipTime() {
        return vipTime;
    }

    public void setVipTime(long vipTime) {
        // vipTime is in seconds, so the clock is divided by TimeConstants.SEC (1000 ms). With the
        // clock at 5,000,000 ms the cutoff is 5,000 s: a vipTime of 5,001 sets vip true, while
        // 5,000 or the 0 from clearSession sets it false.
        if (vipTime > System.currentTimeMillis() / TimeConstants.SEC) {
            vip = true;
        } else {
            vip = false;
        }
        this.vipTime = vipTime;
    }
}
