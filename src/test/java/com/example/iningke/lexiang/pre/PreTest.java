/*
 * Tests LoginPre and YanzhengPre the way the screens call them, with the test itself, an Answers,
 * passed as the presenter's callback target. After each call, await is given 400 for a signup or
 * 200 for a login. Its result is then cast to that call's bean or checked to be a Throwable.
 */
package com.example.iningke.lexiang.pre;

import com.example.iningke.lexiang.Answers;
import com.example.iningke.lexiang.bean.LoginBean;
import com.example.iningke.lexiang.bean.SignupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The presenters as the screens call them, against stubs/server reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class PreTest extends Answers {

    @Test
    public void registersWithTheCodeThenLogsIn() {
        String phone = newPhone();
        new YanzhengPre(this).getSignup(phone, "secret1", code(phone));
        assertTrue(((SignupBean) await(400)).isSuccess());

        new LoginPre(this).getlogin(phone, "secret1", "device-1");
        LoginBean login = (LoginBean) await(200);
        assertTrue(login.getResult().getAccess_id() > 0);
        assertFalse(login.getResult().getAccess_token().isEmpty());
        assertEquals(phone, login.getResult().getPhone());
    }

    @Test
    public void refusesAWrongCodeAndAWrongPassword() {
        String phone = newPhone();
        String code = code(phone);
        // The wrong code always differs from the real one: "111111" if the real code is "000000",
        // else "000000".
        new YanzhengPre(this).getSignup(phone, "secret1", code.equals("000000") ? "111111" : "000000");
        assertFalse(((SignupBean) await(400)).isSuccess());

        new YanzhengPre(this).getSignup(phone, "secret1", code);
        assertTrue(((SignupBean) await(400)).isSuccess());
        new LoginPre(this).getlogin(phone, "wrong", "device-1");
        assertTrue(await(200) instanceof Throwable);
    }

    @Test
    public void reportsAFailureWhenNoServerAnswers() {
        String port = System.getProperty("http.proxyPort");
        // Nothing is expected to answer on port 1, so the login must report a Throwable; the
        // finally block restores the port for the other tests.
        System.setProperty("http.proxyPort", "1");
        try {
            new LoginPre(this).getlogin("13800000001", "123456", "device-1");
            assertTrue(await(200) instanceof Throwable);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
