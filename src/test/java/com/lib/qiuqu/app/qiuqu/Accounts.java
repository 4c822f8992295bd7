/*
 * Creates a signed-in user through the app's own ApiService, pointed at the test backend. It asks
 * for an SMS code, registers with the code the backend recorded for that phone and the MD5 of
 * PASSWORD, and saves the returned user with UserSp, so screens opened afterwards find a signed-in
 * user.
 */
package com.lib.qiuqu.app.qiuqu;

import static org.junit.Assert.assertEquals;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** A registered, signed-in user, made through the app's own calls and kept as the login screen keeps it. */
public final class Accounts {
    public static final String PASSWORD = "secret1";

    private Accounts() {
    }

    public static PersonBean.DataBean signIn(BackendServer server, String phone) throws Exception {
        ApiService api = new ApiClient(RuntimeEnvironment.getApplication()).create(ApiService.class);
        assertEquals("200", api.sendSmsCode(phone, "1").execute().body().getErrno());
        // lastSmsCode holds a code only after sendSmsCode above has succeeded; the password leaves
        // the app as its MD5 hash, not as plain text.
        PersonBean person = api.register(phone, server.lastSmsCode(phone), org.xutils.common.util.MD5.md5(PASSWORD)).execute().body();
        assertEquals("200", person.getErrno());
        UserSp.saveUser(RuntimeEnvironment.getApplication(), person.getData());
        return person.getData();
    }
}
