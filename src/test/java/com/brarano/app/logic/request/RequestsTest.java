/*
 * Runs under Robolectric's runner and checks how the app's request classes build their URLs,
 * methods and JSON bodies and parse replies, plus uid-based equality of ClipChatUser and the
 * status mapping of CallProtocol's error data. Each test fills an object through its setters and
 * reads it back through getUrl, getMethod, getHttpEntity, getCommandId or dePackage. Bodies are
 * parsed with Gson into a JsonObject so a test can check whether a key is present as well as what
 * it holds.
 */
package com.brarano.app.logic.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.request.store.CallProtocol;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.halolo.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    @Test
    public void loginRequestSendsItsParamsUnderTheKeysOfItsSignType() {
        LoginRequest email = new LoginRequest();
        email.setAuthType("7");
        email.setAccountName("ann@example.com");
        email.setPassword("secret");
        // The auth type becomes the last path segment after authBaseUrl, so type "7" gives
        // authBaseUrl + "/7".
        assertEquals(ApiUrls.authBaseUrl + "/7", email.getUrl());
        assertEquals(1, email.getMethod());
        // The body is parsed rather than compared as a string, so the checks don't depend on the
        // order in which fields are written.
        JsonObject body = new Gson().fromJson(email.getHttpEntity(), JsonObject.class);
        assertEquals("ann@example.com", body.get("email").getAsString());
        assertEquals("7", body.get("signType").getAsString());
        // The account name goes under a key chosen by the auth type: with "7" it appears as
        // "email" and there is no "accountName" key, while with "5" below it is the other way
        // round.
        assertFalse(body.has("accountName"));

        LoginRequest account = new LoginRequest();
        account.setAuthType("5");
        account.setAccountName("ann");
        // No password is set on this request, so only the choice of key is checked.
        body = new Gson().fromJson(account.getHttpEntity(), JsonObject.class);
        assertEquals("ann", body.get("accountName").getAsString());
        assertFalse(body.has("email"));
    }

    @Test
    public void typedPagedRequestPutsTypePageAndSizeInTheUrlInThatOrder() {
        TypedPagedRequest req = new TypedPagedRequest();
        req.setType(3);
        req.setPage(2);
        req.setSize(20);
        // Building the expected URL from the same format with (3, 2, 20) ties the argument order
        // to TYPED_PAGE_FORMAT, and the endsWith check pins the format itself, so swapping page
        // and size in either place fails one of the two assertions.
        assertEquals(String.format(ApiUrls.TYPED_PAGE_FORMAT, 3, 2, 20), req.getUrl());
        assertTrue(req.getUrl().endsWith("/typed/3?page=2&size=20"));
    }

    @Test
    public void signInBodyCarriesItsFieldsButNotTheCommandId() {
        SignInRequest req = new SignInRequest();
        req.setSignType("2");
        req.setPhoneNumber("5550100");
        req.setPassword("pw");
        JsonObject body = new Gson().fromJson(req.getHttpEntity(), JsonObject.class);
        assertEquals("2", body.get("signType").getAsString());
        assertEquals("5550100", body.get("phoneNumber").getAsString());
        // The command id belongs to the request object but is kept out of the JSON body;
        // getCommandId still gives 3 for a sign-in request.
        assertFalse(body.has("commandId"));
        assertEquals(3, req.getCommandId());
    }

    @Test
    public void signInReplyIsParsedWithTokensAndProfile() {
        // The reply nests the tokens under "authorization" and the profile under "data"; the
        // profile key is spelled "uId" while the getter below is getUid.
        String json = "{\"ret\":0,\"authorization\":{\"accessToken\":\"at\",\"refreshToken\":\"rt\",\"uid\":\"42\"},"
                + "\"data\":{\"uId\":\"42\",\"nickName\":\"Ann\"}}";
        // dePackage returns a general response type, so the cast also checks that SignInRequest
        // parses its reply into a SignInResponse.
        SignInResponse resp = (SignInResponse) new SignInRequest().dePackage(json);
        assertEquals(0, resp.getRet());
        assertEquals("at", resp.getAuthorization().getAccessToken());
        assertEquals("rt", resp.getAuthorization().getRefreshToken());
        assertEquals("42", resp.getData().getUid());
        assertEquals("Ann", resp.getData().getNickName());
    }

    @Test
    public void giftListRequestIsCommand146AndParsesTheGiftList() {
        GiftListRequest req = new GiftListRequest();
        assertEquals(146, req.getCommandId());
        // Two empty objects in "data" still give an array of length 2, so one element is created
        // per JSON item whatever fields it has.
        GiftListResponse2 resp = (GiftListResponse2) req.dePackage("{\"ret\":0,\"data\":[{},{}]}");
        assertEquals(2, resp.getData().length);
    }

    @Test
    public void clipChatUsersAreEqualByUidOnlyAndNeverWithoutOne() {
        ChatMessage.MessageParticipant member = new ChatMessage.MessageParticipant();
        member.userId = "7";
        member.nickname = "Bo";
        // The converter copies the participant's userId into the uid that equal compares.
        ClipChatUser a = ClipChatUser.umember2ClipChatUser(member);
        ClipChatUser b = new ClipChatUser();
        b.setUid("7");
        // Only the uid counts here: b has no nickname, yet it equals a, whose nickname is "Bo".
        assertTrue(a.equal(b));
        b.setUid("8");
        assertFalse(a.equal(b));

        ClipChatUser empty = new ClipChatUser();
        empty.setUid("");
        ClipChatUser alsoEmpty = new ClipChatUser();
        alsoEmpty.setUid("");
        // Two users whose uids are both empty are not equal, a null argument gives false rather
        // than an exception, and a null participant converts to null.
        assertFalse(empty.equal(alsoEmpty));
        assertFalse(a.equal(null));
        assertNull(ClipChatUser.umember2ClipChatUser(null));
    }

    @Test
    public void callErrorStatusIsLeaveFor101AndBusyOtherwise() {
        // CallErrorData is a non-static inner class, so each instance needs an enclosing
        // CallProtocol.
        CallProtocol.CallErrorData left = new CallProtocol().new CallErrorData();
        // setStatus maps the raw code. 101 reads back as CALL_ACTION_USER_LEAVE with the
        // emoji_call_n drawable, while 5, the only other code tried, reads back as
        // CALL_ACTION_USER_BUSY with emoji_call_busy.
        left.setStatus(101);
        assertEquals(CallProtocol.CALL_ACTION_USER_LEAVE, left.getStatus());
        assertEquals(R.drawable.emoji_call_n, left.getExpressResId());

        CallProtocol.CallErrorData busy = new CallProtocol().new CallErrorData();
        busy.setStatus(5);
        assertEquals(CallProtocol.CALL_ACTION_USER_BUSY, busy.getStatus());
        assertEquals(R.drawable.emoji_call_busy, busy.getExpressResId());
    }
}
