/*
 * Routes the app's server traffic through one singleton that is built eagerly: plain HTTP calls,
 * multipart and S3 uploads, and messages over a single WebSocket. Each HTTP or S3 request is
 * stored in obss under a rising int key, together with its observer. Work runs on a three-thread
 * pool, and each outcome is posted to mainHandler under that key; the handler removes the entry
 * and forwards a fresh Message whose what is the command id and whose Bundle holds "req", "resp"
 * and "result". WebSocket requests get a seq in obssWs and wait in sendList until a polling loop
 * sends them over the open socket. Replies are matched by that seq, or else routed by channel to
 * handlers registered through setWsCoreHanlder. release drops all pending state and closes the
 * socket, and a 401 or 409 reply signs the user out on the main thread.
 */
package com.brarano.app.network;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.log.Logger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppContext;
import com.brarano.app.logic.AttachHandler;
import com.brarano.app.logic.LogicSessionMgr;
import com.brarano.app.logic.chat.MediaUtils;
import com.brarano.app.logic.chat.MessageLogic;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.request.CashFileRequest;
import com.brarano.app.logic.request.CashFileResponse;
import com.brarano.app.logic.request.CognitoCredentials;
import com.brarano.app.logic.request.CognitoResponse;
import com.brarano.app.logic.request.FileUploadRequest;
import com.brarano.app.logic.request.MediaUploadRequest;
import com.brarano.app.logic.request.ResultWrapper;
import com.brarano.app.logic.request.S3TokenRequest;
import com.brarano.app.logic.request.S3UploadRequest;
import com.brarano.app.logic.request.UploadProgressResponse;
import com.brarano.app.logic.request.UploadResponse;
import com.brarano.app.logic.request.WebSocketRequest;
import com.brarano.app.logic.request.WsRequest;
import com.brarano.app.logic.request.WsRespContent;
import com.brarano.app.logic.translate.LanguageCodes;
import com.brarano.app.logic.upload.MultipartFormBuilder;
import com.brarano.app.logic.upload.S3UploadParams;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.util.AppPrefs;
import com.brarano.app.util.CacheHolder;
import com.brarano.app.util.DeviceInfo;
import com.brarano.app.util.NetworkUtils;
import com.brarano.app.util.StringUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.Buffer;
import okio.ByteString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RequestManager {
    /**
     * Next key for obss, starting at 1. It is read and incremented only inside the synchronized
     * addToObss, so two concurrent requests never get the same key.
     */
    private int key;
    /**
     * Pending HTTP and S3 entries by key. It is created lazily by addToObss, emptied and set to
     * null by release, and looked up under the instance monitor by the main-thread handler.
     */
    private SparseArray<PendingHttpRequest> obss;
    /**
     * Pending WebSocket entries by seq number. It is created lazily, and release sets it to null,
     * after which replies and error sweeps find nothing and return early.
     */
    private SparseArray<PendingWsRequest> obssWs;
    private OkHttpClient client;
    /**
     * WebSocket requests registered but not yet written to the socket. It is a synchronized list,
     * and the send loop and the error sweep also hold its monitor while they iterate, so an index
     * stays valid for a whole pass.
     */
    private List<WebSocketRequest> sendList;
    /**
     * Monitor that guards every read and write of msgChannelObsevers.
     */
    private Object lock;
    /**
     * Channel id to handler for socket traffic. The map is null until the first setWsCoreHanlder
     * call, and each channel holds at most one handler.
     */
    private HashMap<String, BaseLogicMgr> msgChannelObsevers;
    private final int HTTP_TIME_OUT = 30000;
    /**
     * Set while a socket connection attempt is in flight, so that sendReqestToWSAsyn starts only
     * one attempt. onOpen, onClosed and onFailure clear it.
     */
    private boolean wsOpening;
    /**
     * Keeps the send loop alive. It is set by sendWSMessage, and cleared by release or when a send
     * throws, which ends the loop after its current pass.
     */
    private boolean wsMessageLooper;
    /**
     * Runs HTTP calls, S3 upload starts, socket opening, the send loop and the close task. While
     * the send loop runs it holds one of the three threads.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(3);
    private Handler mainHandler;
    /**
     * Currently open socket. It is assigned only in onOpen on a 101 handshake, and set to null on
     * close, on failure, on a send error and in release.
     */
    private WebSocket ws;
    /**
     * Next WebSocket seq, starting at 1 and incremented in addToObssWs.
     */
    private int keyWs;
    /**
     * Negative so that it cannot equal a request key, since keys start at 1 and count up.
     */
    private static final int MSG_MAIN_KICKEDOUT = -1010;


    /**
     * Static flag. While it is true, requestWSMessage drops requests and retryWebSocket does not
     * reconnect; release sets it.
     */
    static boolean isActiveWsClose = false;

    private static RequestManager ourInstance = new RequestManager();

    public static RequestManager getInstance() {
        return ourInstance;
    }

    private RequestManager() {
        key = 1;
        keyWs = 1;
        lock = new Object();
        msgChannelObsevers = null;
        sendList = Collections.synchronizedList(new ArrayList<WebSocketRequest>());
        // Every reply is delivered on the main looper, where the pending entry is looked up and
        // removed before the observer is notified on its own thread.
        mainHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // A sign-out message carries no Bundle contents, so it is handled first and
                // returns before any "resp" lookup.
                if (null == msg || null == msg.getData()) return;
                if(msg.what==MSG_MAIN_KICKEDOUT){
                    // Sign-out sequence: the login state goes to 0, the session is cleared, and
                    // the login page opens.
                    MeowApp.getAccount().setLoginState(0);
                    LogicSessionMgr.clearSession();
                    PageNavigator.openLoginPage();
                    return ;
                }
                BaseResponse resp = (BaseResponse) msg.getData().getSerializable("resp");
                if (null != resp)
                    AttachHandler.getInstance().handleAttach(resp.attach);
                PendingHttpRequest obs;
                int what = 0;
                // Same monitor as addToObss and release, so the lookup and removal cannot
                // interleave with a new registration or with clearing.
                synchronized (RequestManager.this) {
                    obs = obss == null ? null : obss.get(msg.what);
                    // arg1 35 marks an upload progress post. The entry is kept so later progress
                    // and the final result can still find it, and the observer gets what 35
                    // instead of the command id.
                    if (msg.arg1 == 35) {
                        what = 35;
                    } else if (null != obs) {
                        what = obs.cmdId;
                        obss.remove(msg.what);
                    }
                }

                // No entry means the key was already answered or cleared by release, and the reply
                // is dropped without reaching anyone.
                if (null != obs) {
                    // A new Message is needed because the Looper recycles msg once handleMessage
                    // returns, and the observer keys on the command id, not on the request key.
                    Message msg1 = Message.obtain();
                    msg1.what = what;
                    Bundle data = new Bundle();
                    data.putSerializable("req", msg.getData().getSerializable("req"));
                    data.putSerializable("resp", msg.getData().getSerializable("resp"));
                    data.putInt("result", msg.getData().getInt("result"));
                    msg1.setData(data);
                    obs.obs.sendToAsynThread(msg1);
                }
            }
        };

        ws = null;
        wsMessageLooper = false;
        wsOpening = false;
        // Only HTTP/1.1 is offered, so OkHttp never negotiates HTTP/2 on these connections.
        List<Protocol> list = new ArrayList<Protocol>();
        list.add(Protocol.HTTP_1_1);// 添加http协议支持
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.protocols(list);// 配置好协议后,设置请求协议
        // Installs the socket factory and trust manager from SslHelper. If that throws, the
        // exception is only printed and the builder keeps its default TLS setup.
        setHttps(builder);

        client = builder.build();

    }

    /**
     * A return of true means the call was queued, not that it succeeded. On false with a non-null
     * request, checkNetWork has already sent the observer result 1 with a null response.
     */
    public boolean request(BaseRequest lreq, BaseLogicMgr observer) {
        if (lreq == null) {
            return false;
        }
        int key = 0;
        boolean neetWork = checkNetWork(lreq, observer);

        if (!neetWork) {
            return false;
        }

        key = addToObss(lreq.getCommandId(), observer, lreq);
        sendReqestToAsyn(lreq, key);
        return true;
    }

    /**
     * Unlike request, no network check happens here. sendReqestToAsyn sees the MediaUploadRequest
     * type and builds a multipart body from its files.
     */
    public void formRequest(MediaUploadRequest req, BaseLogicMgr observer) {
        if (req == null) {
            return;
        }
        int key = 0;
        key = addToObss(req.getCommandId(), observer, req);
        sendReqestToAsyn(req, key);
        return;
    }

    /**
     * This two-argument overload registers and dispatches the request; the one-argument overload
     * below only builds the OkHttp Request.
     */
    public void buildCashFileFormRequest(CashFileRequest req, BaseLogicMgr observer) {
        if (req == null) {
            return;
        }
        int key = 0;
        key = addToObss(req.getCommandId(), observer, req);
        sendReqestToAsyn(req, key);
        return;
    }

    /**
     * Registers the upload under a key and hands it to sendS3ToAsyn. Progress and completion then
     * arrive through TransferProgressListener under that same key.
     */
    public void requestUploadS3(final S3UploadRequest lreq, final BaseLogicMgr observer) {

        if (lreq == null) {
            return;
        }

        int key = 0;
        // When the network is down, checkNetWork has already told the observer result 1, so
        // nothing is registered.
        boolean neetWork = checkNetWork(lreq, observer);

        if (!neetWork) {
            wsOpening = false;
            return;
        }
        key = addToObss(lreq.getCommandId(), observer, lreq);
        sendS3ToAsyn(lreq, key);
        return;

    }

    public void requestWSMessage(WsRequest req) {
        if (req == null) {
            Logger.debug("requestWSMessage req==null");
            return;
        }

        int key = 0;
        // A null observer makes checkNetWork route any offline failure through the channel handler
        // of this request.
        boolean neetWork = checkNetWork(req, null);

        if (!neetWork) {
            Logger.debug("requestWSMessage checkNetWork false");
            return;
        }

        Logger.debug("requestWSMessage prepare to send msg");
        // After release the flag stays set, so requests are silently dropped until
        // setActiveWsClose(false) is called.
        if (RequestManager.isActiveWsClose()) {
            return;
        }

        Logger.debug("req sending channelid=" + req.getChannelId());
        // addToObssWs both registers the request and queues it in sendList. sendReqestToWSAsyn
        // only makes sure a socket is opening, and the send loop does the actual write.
        key = addToObssWs(req.getCommandId(), req);
        sendReqestToWSAsyn(req, key);
    }

    /**
     * On no network, the Message goes straight to the observer with what set to the command id,
     * not to mainHandler, so no pending entry is created or removed. For example, command 12
     * reaches the observer as what 12 with result 1 and resp null.
     */
    private boolean checkNetWork(BaseRequest lreq, BaseLogicMgr observer) {
        boolean result = true;
        result = NetworkUtils.isNetworkAvailable();
        if (!result) {
            Message msg = Message.obtain();
            msg.what = lreq.getCommandId();
            Bundle data = new Bundle();
            data.putSerializable("req", lreq);
            data.putSerializable("resp", null);
            data.putInt("result", 1);
            msg.setData(data);
            if (observer != null) {
                observer.sendToAsynThread(msg);
            } else {
                // The observer is null only when called from requestWSMessage, where lreq is a
                // WsRequest, so the cast holds for the callers shown.
                BaseLogicMgr obr = getWsCoreHanlders((WsRequest) lreq, null);

                if (obr != null) {
                    obr.sendToAsynThread(msg);
                }
            }

            Logger.debug("checkNetWork not connect. start retry ws connection.");
            //websocket reconnect
            retryWebSocket();
        }
        return result;
    }


    /**
     * Returns the current key, then advances it. With key at 5, the entry goes in at 5, 5 is
     * returned and key becomes 6. Any old entry at the same key is replaced.
     */
    private synchronized int addToObss(int cmdId, BaseLogicMgr observer, BaseRequest oldReq) {
        PendingHttpRequest pendingRequest;
        if (obss == null) {
            obss = new SparseArray<>();
        }
        try {
            pendingRequest = new PendingHttpRequest();
            pendingRequest.cmdId = cmdId;
            pendingRequest.obs = observer;
            pendingRequest.oldReq = oldReq;
            if (obss.indexOfKey(key) != -1) {
                obss.delete(key);
            }
            // append is cheap here because keys only grow; for a smaller key SparseArray falls
            // back to an ordinary put.
            obss.append(key, pendingRequest);
            return key++;

        } catch (Exception e) {

        }
        return key++;
    }

    /**
     * The same counter value becomes both the request's seq string and its obssWs key, which is
     * how a reply's seq finds its request.
     */
    private synchronized int addToObssWs(int cmdId, WsRequest oldReq) {
        PendingWsRequest pendingRequest;
        if (obssWs == null) {
            obssWs = new SparseArray<>();
        }

        try {
            pendingRequest = new PendingWsRequest();
            pendingRequest.cmdId = cmdId;
            pendingRequest.oldReq = oldReq;
            oldReq.setSeq("" + keyWs);
            // The request is queued before it is registered, both under the instance monitor, so
            // the send loop may pick it up at once.
            sendList.add(oldReq);
            if (obssWs.indexOfKey(keyWs) != -1) {
                obssWs.delete(keyWs);
            }
            obssWs.append(keyWs, pendingRequest);

            return keyWs++;
        } catch (Exception e) {

        }

        return keyWs++;
    }

    /**
     * The channel comes from the request when it has one. Otherwise the response JSON is read as
     * MediaUtils and its channel field is used. Returns null when the content does not parse or no
     * handler is registered.
     */
    public BaseLogicMgr getWsCoreHanlders(WsRequest req, WsRespContent response) {

        String channelID = null;

        if (req != null) {
            channelID = req.getChannelId();
        }


        if (null == channelID&&response!=null) {
            Gson gson = new Gson();
            MediaUtils mediaInfo = null;
            try {
                mediaInfo = gson.fromJson(response.getContent(), MediaUtils.class);
            }catch(Exception ex){

            }

            // A parse failure or an empty result means no channel can be known, so the message is
            // not routed.
            if(mediaInfo==null){
                return null;
            }

            if (null != mediaInfo) {
                // String concatenation turns the channel into a String so that it matches the keys
                // stored by setWsCoreHanlder.
                channelID = "" + mediaInfo.channel;
            }
        }

        BaseLogicMgr obr = null;

        // setWsCoreHanlder never stores a null or empty key, so a lookup with a null channelID
        // returns null.
        synchronized (lock) {
            if (null != msgChannelObsevers) {
                obr = msgChannelObsevers.get(channelID);
            }
        }
        return obr;
    }


    /**
     * Null or empty channel ids and null observers are ignored. A second call for the same channel
     * replaces the earlier handler.
     */
    public void setWsCoreHanlder(String channelID, BaseLogicMgr observer) {
        if (channelID == null || channelID.length() == 0) {
            return;
        }
        if (observer == null) {
            return;
        }
        synchronized (lock) {
            if (null == msgChannelObsevers) {
                msgChannelObsevers = new HashMap<>();
            }
            msgChannelObsevers.remove(channelID);
            msgChannelObsevers.put(channelID, observer);
        }
        return;
    }

    /**
     * Stops all traffic. Pending HTTP entries go first under the monitor the handler uses, then
     * socket entries, queued sends and the send loop flag, and finally the socket itself.
     */
    public void release() {
        // keys go on counting: a late reply to a request sent before the release must not match a new one
        synchronized (this) {
            if (obss != null) {
                // The array is cleared before the field is nulled because a
                // TransferProgressListener keeps its own reference to it. Once cleared, that
                // listener's lookups find nothing and it posts no further messages.
                obss.clear();
            }
            obss = null;
        }

        if (obssWs != null) {
            try {
                obssWs.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        obssWs = null;

        sendList.clear();
        wsMessageLooper = false;
        // Setting the flag first means the close callback that follows does not trigger
        // retryWebSocket, and requestWSMessage refuses new requests.
        RequestManager.setActiveWsClose(true);

        if (ws != null) {
            // ws is nulled right after being handed over, so in onClosed the guard passes and the
            // error sweep returns early, because obssWs is already null.
            executor.execute(new WsCloseTask(ws));
            ws = null;
        }
    }


    /**
     * Runs one blocking HTTP exchange on the pool and reports it to mainHandler under key. The
     * builder is picked by request type: media form, cash-file form, or generic.
     */
    private void sendReqestToAsyn(final BaseRequest lreq, final int key) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Request request;
                if(lreq instanceof MediaUploadRequest) {
                    request = buildFormRequest((MediaUploadRequest)lreq);
                }else if(lreq instanceof CashFileRequest){
                    request = buildCashFileFormRequest((CashFileRequest)lreq);
                }else {
                    request = buildRequest(lreq);
                }

                String responseStr = "";

                Logger.debug("eventbus-http srart request. url=" + request.url().toString());

                // Result codes as used here: 0 means the server reply's ret, or success; 1 means a
                // failure or an empty reply; 2 means a socket timeout; 3 means no usable reply, as
                // with a non-2xx status or another IOException.
                int result = 3;
                Response response = null;
                BaseResponse resp = null;
                try {
                    response = client.newCall(request).execute();
                    if (response == null) {
                        result = 3;
                    } else {
                        if (response.isSuccessful()) {

                            InputStream inputStream = response.body().byteStream();
                            // The saved cookies also feed the decryption key below. The first two
                            // cookie values are passed to CookieHelper.getKey.
                            String[] cookies = CookieHelper.SaveCookies(response);
                            byte[] byteData = null;
                            boolean isDecoderKey = isDecoderKey(response);

                            try {
                                byteData = CryptoUtils.InputStreamToByte(inputStream);
                                // Only responses whose "encryption" header is 1 are decrypted with
                                // Triple DES in ECB mode. Any failure while reading or decrypting
                                // leaves byteData null, so the body is treated as empty.
                                if (isDecoderKey) {
                                    byteData = CryptoUtils.decryptThreeDESECB(byteData, CookieHelper.getKey(cookies[0], cookies[1]));
                                }
                            } catch (IOException e) {
                                Logger.error("eventbus-http decode IOException: ", e);
                                e.printStackTrace();
                                byteData = null;

                            } catch (Exception ex) {
                                Logger.error("eventbus-http decode Exception: ", ex);
                                ex.printStackTrace();
                                byteData = null;

                            } finally {
                                // The body is closed in finally, so the connection is released
                                // even when decryption throws.
                                response.body().close();
                            }


                           if (byteData != null) {
                                responseStr = new String(byteData, "UTF-8");
                            }
                            // A cash-file upload is preset to ret 0, so an empty body still counts
                            // as success. For another request type an empty body gives resp null
                            // and result 1.
                            if (lreq instanceof CashFileRequest) {
                                resp = new CashFileResponse();
                                resp.setRet(0);
                            }
                            result = (resp != null ? resp.getRet() : 1);
                            try {
                                if (responseStr.length() > 0) {
                                    // A non-empty body replaces resp with the parsed object. If
                                    // dePackage returns null, result becomes 0; if it throws, resp
                                    // and result keep their preset values.
                                    resp = (BaseResponse) lreq.dePackage(responseStr);
                                    result = (resp != null ? resp.getRet() : 0);
                                }
                            } catch (Exception e) {
                                Logger.error(e);
                            }
                        }else{
                            // For a non-2xx status, resp stays null and result stays 3.
                            if (response.body() != null) {
                                response.body().close();
                            }
                        }
                    }
                } catch (IOException e) {

                    Logger.error("eventbus-http srart request exception: ", e);
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    e.printStackTrace();
                    // The cause is also checked because OkHttp can wrap a timeout inside another
                    // IOException. Other I/O errors keep result 3.
                    if (e instanceof SocketTimeoutException || e.getCause() instanceof SocketTimeoutException) {
                        result = 2;
                    }
                }

                Logger.debug("eventbus-http code=" + (response != null ? response.code() : -1) + " URL:" + request.url().toString() + " respStr:" + responseStr);

                // Posted with what set to the request key, not the command id. handleMessage maps
                // the key back to the command id and removes the pending entry.
                Message msg = mainHandler.obtainMessage();
                msg.what = key;
                Bundle data = new Bundle();
                data.putSerializable("req", lreq);
                data.putSerializable("resp", resp);
                data.putInt("result", result);
                msg.setData(data);
                mainHandler.sendMessage(msg);
                // after the reply: the request that met the 401/409 is answered before the sign-out drops the pending ones
                if (response != null && (response.code() == 401 || response.code() == 409)) {
                    mainHandler.sendEmptyMessage(MSG_MAIN_KICKEDOUT);
                }
            }
        });
    }


    /**
     * One form part per map entry, named by the map key and the file's name. Every part uses the
     * single content type the request reports.
     */
    private Request buildFormRequest(MediaUploadRequest request) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //设置类型
        builder.setType(MultipartBody.FORM);
        if(request.getParams().size()>0) {
            for (Map.Entry<String, File> item : request.getParams().entrySet()) {
                File file = item.getValue();
                //追加表单信息
                RequestBody body = RequestBody.create(MediaType.parse(request.getContentType()),file);
                //参数分别为 请求key 文件名 RequestBody
                builder.addFormDataPart(item.getKey(), file.getName(), body);
            }

        }

        MultipartBody requestBody = builder.build();

        Request.Builder b = new Request.Builder();
        b.url(request.getUrl());
        b.post(requestBody);
        // The tag lets OkHttp callers find the originating request from the Call.
        b.tag(request);
        return b.build();
    }


    private Request buildCashFileFormRequest(CashFileRequest request) {
        // The request's HTTP entity is JSON holding the upload policy, the signature and the local
        // file path.
        S3UploadParams mRequestModel = new Gson().fromJson(request.getHttpEntity(), S3UploadParams.class);
        MultipartFormBuilder formBuilder = new MultipartFormBuilder();
        formBuilder.addField("policy", mRequestModel.getPolicy());
        formBuilder.addField("signature", mRequestModel.getSignature());
        formBuilder.addField("file", new File(mRequestModel.getFilePath()));


        MultipartBody.Builder builder = new MultipartBody.Builder();
        //设置类型
        builder.setType(MultipartBody.FORM);

        File file = new File(mRequestModel.getFilePath());
        // The file part's declared media type carries the boundary generated by formBuilder.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data; boundary=" + formBuilder.getBoundary()), file);

        // Parts are added in the order file, signature, policy.
        builder.addFormDataPart("file", file.getName(), body);
        builder.addFormDataPart("signature", mRequestModel.getSignature());
        builder.addFormDataPart("policy", mRequestModel.getPolicy());
        MultipartBody requestBody = builder.build();




        Request.Builder b = new Request.Builder();
        b.url(request.getUrl());
        b.post(requestBody);
        b.tag(request);
        return b.build();
    }

    /**
     * Starts an S3 upload through the shared TransferUtility. Results arrive later through
     * TransferProgressListener. If starting the upload throws, result 1 is posted at once under
     * the same key, which removes the pending entry.
     */
    private void sendS3ToAsyn(final S3UploadRequest lreq, final int key) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(lreq.getFilePath());
                    TransferUtility transferUtility = CacheHolder.getTransferUtility(MeowApp.getAppContext());
                    String str = lreq.getKey();
                    TransferObserver observer = transferUtility.upload(lreq.getBucket(), str, file);
                    // The listener captures the obss array as it is now, together with the key and
                    // the transfer id, so its callbacks can find the pending entry without going
                    // through this instance.
                    observer.setTransferListener(new TransferProgressListener(mainHandler, obss, key, observer.getId()));
                } catch (Exception ex) {
                    BaseResponse resp = new UploadResponse();
                    resp.setRet(1);
                    Message msg = mainHandler.obtainMessage();
                    msg.what = key;
                    Bundle data = new Bundle();
                    data.putSerializable("req", lreq);
                    data.putSerializable("resp", resp);
                    data.putInt("result", 1);
                    msg.setData(data);
                    mainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Turns S3 transfer callbacks into mainHandler messages under the request key. item maps the
     * single transfer id to that key.
     */
    private static class TransferProgressListener implements TransferListener {
        HashMap<Integer, Integer> item = new HashMap<Integer, Integer>();
        SparseArray<PendingHttpRequest> obs;
        private Handler mainHandler;

        public TransferProgressListener(Handler mainHandler, SparseArray<PendingHttpRequest> obs, int key, int objectId) {
            this.mainHandler = mainHandler;
            this.obs = obs;
            item.put(objectId, key);
        }

        @Override
        public void onError(int id, Exception ex) {
            // A null array means no request had been registered yet when the upload started.
            if (null == obs) {
                return;
            }
            PendingHttpRequest pendingRequest = obs.get(item.get(id));
            if (pendingRequest == null) {
                return;
            }
            // On an error, result 1 and an UploadResponse with ret 1 are posted; handleMessage
            // then removes the entry.
            BaseResponse resp = new UploadResponse();
            resp.setRet(1);
            Message msg = mainHandler.obtainMessage();
            msg.what = item.get(id);
            Bundle data = new Bundle();
            data.putSerializable("req", pendingRequest.oldReq);
            data.putSerializable("resp", resp);
            data.putInt("result", 1);
            msg.setData(data);
            mainHandler.sendMessage(msg);

        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            // Progress goes out as a copy of the upload's file type, path and new-message value,
            // with byte counts in an UploadProgressResponse. For example, 512 of 2048 bytes is
            // posted with arg1 35 and result 0.
            FileUploadRequest newReq = new FileUploadRequest();
            if (null == obs) {
                return;
            }
            PendingHttpRequest pendingRequest = obs.get(item.get(id));
            if (pendingRequest == null) {
                return;
            }
            S3UploadRequest oldReq = (S3UploadRequest) pendingRequest.oldReq;
            if (null == oldReq) {
                return;
            }
            newReq.setFileType(oldReq.getFileType());
            newReq.setFilePath(oldReq.getFilePath());
            newReq.setNewMsg(oldReq.getNewMsg());
            UploadProgressResponse blocksResp = new UploadProgressResponse();
            blocksResp.setBytesCurrent(bytesCurrent);
            blocksResp.setBytesTotal(bytesTotal);
            Message msg = mainHandler.obtainMessage();
            msg.what = item.get(id);
            // arg1 35 tells handleMessage to keep the pending entry and to forward with what 35.
            msg.arg1 = 35;
            Bundle data = new Bundle();
            data.putSerializable("req", newReq);
            data.putSerializable("resp", blocksResp);
            data.putInt("result", 0);
            msg.setData(data);
            mainHandler.sendMessage(msg);
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            // Only COMPLETED produces a message here; every other state change is ignored.
            if (state == TransferState.COMPLETED) {
                if (null == obs) {
                    return;
                }
                PendingHttpRequest pendingRequest = obs.get(item.get(id));
                if (pendingRequest == null) {
                    return;
                }
                BaseResponse resp = new UploadResponse();
                resp.setRet(0);
                Message msg = mainHandler.obtainMessage();
                msg.what = item.get(id);
                Bundle data = new Bundle();
                data.putSerializable("req", obs.get(item.get(id)).oldReq);
                data.putSerializable("resp", resp);
                data.putInt("result", 0);
                msg.setData(data);
                mainHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Only makes sure a socket exists or is being opened. The request itself is already queued in
     * sendList and is written by the send loop. When the socket is up and logged in, nothing else
     * happens here.
     */
    private void sendReqestToWSAsyn(WebSocketRequest lreq, int key) {
        lreq.setSeq("" + key);
        Logger.debug("sendReqestToWSAsyn  MeowApp.isWebsocketloginSuccess()=" + MeowApp.isWebsocketLoginSuccess() + "  wsOpening=" + wsOpening + " ws=" + (ws != null ? ws.toString() : "null"));

        // A socket that exists but has not finished login also triggers an open attempt, unless
        // one is already in flight.
        if (ws == null || !MeowApp.isWebsocketLoginSuccess()) {
            if (!wsOpening) {
                wsOpening = true;

                executor.execute(new Runnable() {
                    @Override
                    public void run() {

                        // A null request makes buildRequest produce the socket URL, built from the
                        // user id, the session id and device query parameters.
                        Request request = buildRequest(null);

                        client.newWebSocket(request, new WebSocketListener() {
                            @Override
                            public void onClosed(WebSocket webSocket, int code, String reason) {
                                super.onClosed(webSocket, code, reason);
                                if (ws != null && ws != webSocket) {
                                    return; // an earlier socket (of a session before) closing late: the open one stays
                                }
                                // Fails every still-queued request with result 1, then asks for a
                                // reconnect, which does nothing after release.
                                ws = null;
                                wsOpening = false;
                                Logger.debug("wsclose code=" + code + " reason=" + reason);

                                MeowApp.setWsLoginState(0);

                                reciveWSMessageError(1);
                                retryWebSocket();
                            }

                            @Override
                            public void onClosing(WebSocket webSocket, int code, String reason) {
                                super.onClosing(webSocket, code, reason);

                            }

                            @Override
                            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                                super.onFailure(webSocket, t, response);
                                // Same guard as onClosed: a failure reported by an older socket
                                // leaves the current one alone.
                                if (ws != null && ws != webSocket) {
                                    return;
                                }
                                ws = null;
                                wsOpening = false;
                                Logger.debug("wsclose onFailure Exception=" + t.getMessage());

                                MeowApp.setWsLoginState(0);

                                reciveWSMessageError(1);
                                retryWebSocket();
                            }

                            @Override
                            public void onMessage(WebSocket webSocket, String text) {
                                super.onMessage(webSocket, text);
                                // Any incoming message marks the socket login as succeeded, which
                                // unblocks the send loop.
                                MeowApp.setWsLoginState(1);
                                if (text != null) {
                                    reciveWSMessage(text);
                                }
                            }

                            @Override
                            public void onOpen(final WebSocket webSocket, final Response response) {
                                Logger.debug("wsonOpen response.code()=" + response.code());
                                // Cleared before the code check, so a non-101 answer still lets
                                // the next request start a fresh attempt.
                                wsOpening = false;
                                // 101 Switching Protocols is the successful WebSocket handshake.
                                // Only then is the socket kept, the reconnect state in
                                // MessageLogic reset, and the send loop started.
                                if (response.code() == 101) {
                                    ws = webSocket;
                                    Logger.debug("MSG_WEBSOCKET_CONNECTED!");
                                    MessageLogic.reconnectInterval = 0;
                                    MessageLogic.isContiguous = false;
                                    MeowApp.setWsLoginState(1);

                                    sendWSMessage();


                                    Logger.debug("MSG_WEBSOCKET_CONNECTED!  start refresh host status!!!");
                                    Message msg = Message.obtain();
                                    msg.what = 132;
                                    // After every successful connect, LogicVideoGameMgr is
                                    // notified on its main thread with message 132.
                                    LogicVideoGameMgr.getSingleton().sendToMainThread(msg);


                                } else {
                                    response.code();
                                }
                            }

                            @Override
                            public void onMessage(WebSocket webSocket, ByteString bytes) {
                                super.onMessage(webSocket, bytes);
                                MeowApp.setWsLoginState(1);
                                String content = null;
                                try {
                                    // Binary frames are decoded as UTF-8 and handled like text. A
                                    // frame that fails to decode is dropped.
                                    content = bytes.utf8();
                                } catch (Exception ex) {

                                }

                                if (content != null) {
                                    reciveWSMessage(content);
                                }
                            }
                        });
                    }
                });
            }
        }
    }


    /**
     * synchronized plus the flag ensure that only one send loop runs at a time. onOpen calls this
     * on every connect, and after a send failure a new loop can start.
     */
    private synchronized void sendWSMessage() {
        if (!wsMessageLooper) {
            wsMessageLooper = true;
        } else {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {

                // Polls sendList every 50 ms while the flag holds, and keeps the list's monitor
                // for each full pass.
                while (wsMessageLooper) {
                    synchronized (sendList) {
                    sendSleep:
                    for (int i = 0; i < sendList.size(); i++) {
                        // Entries are sent only while the socket is both connected and logged in;
                        // otherwise they stay queued for a later pass.
                        if (MeowApp.isWebsocketLoginSuccess() && MeowApp.isWebsocketConnected()) {
                            String content = sendList.get(i).getHttpEntity();
                            Logger.debug("eventbus-ws send content=" + content);
                            try {
                                ws.send(content);
                                // After a removal the next entry shifts into index i, which the
                                // loop then passes over, so it goes out on a later pass.
                                sendList.remove(i);
                            } catch (Exception ex) {
                                Logger.error("eventbus-ws send content fail. ", ex);
                                // On a send failure the socket is dropped, the loop stops after
                                // this pass, and the failing request is answered with result 1
                                // under its seq.
                                ws = null;
                                wsMessageLooper = false;
                                reciveWSMessage(1, Integer.parseInt(sendList.get(i).getSeq()), null);
                                sendList.remove(i);

                                ex.printStackTrace();
                                break sendSleep;
                            }
                        }
                    }
                    }

                    if (wsMessageLooper)
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                        }
                }
            }
        });
    }

    /**
     * A reply that carries a seq is matched to its pending request. Any other message is pushed to
     * a channel handler as what 36.
     */
    public void reciveWSMessage(String content) {
        Logger.debug("eventbus-ws respon content=" + content);
        String objectStr = null;
        // A non-blank match is parsed as the integer seq. Content whose match is not a number
        // throws from parseInt here.
        objectStr = CryptoUtils.parserPattern("(\"seq\"\\s*\\W*)(\\w*)(\\W*)", content);
        if (!StringUtils.isBlank(objectStr)) {
            reciveWSMessage(0, Integer.parseInt(objectStr), content);
        } else {
            Message msg = Message.obtain();
            WsRespContent wsContent = new WsRespContent();
            wsContent.setContent(content);
            msg.what = 36;
            Bundle data = new Bundle();
            data.putSerializable("resp", wsContent);

            Gson gson = new Gson();
            ResultWrapper respone = gson.fromJson(content, ResultWrapper.class);
            int ret = 0;
            // The bundle's result is the server's ret when a result object is present, and 1
            // otherwise.
            if (respone.result != null) {
                ret = respone.result.ret;
            }
            // An empty WsRequest has no channel, so getWsCoreHanlders falls back to the channel
            // read from the message content.
            WsRequest wsReq = new WsRequest();


            data.putInt("result", (respone.result != null ? respone.result.ret : 1));
            data.putSerializable("req", wsReq);
            msg.setData(data);

            BaseLogicMgr obr = getWsCoreHanlders(wsReq, wsContent);
            if (obr != null) {
                obr.sendToAsynThread(msg);
            }
        }
    }

    /**
     * Answers one pending socket request by seq and removes it. Unknown seqs, such as ones already
     * answered or cleared by release, are dropped.
     */
    private void reciveWSMessage(int result, int seq, String content) {
        Logger.debug("reciveWSMessage----" + (content == null ? "null" : content));

        Message msg = Message.obtain();

        Bundle data = new Bundle();
        WsRespContent wsContent = new WsRespContent();
        wsContent.setContent(content);
        data.putSerializable("resp", wsContent);
        data.putInt("result", result);

        msg.setData(data);

        // The field is read once into a local, so a concurrent release that nulls it cannot cause
        // an error between the null check and the lookup.
        SparseArray<PendingWsRequest> obssWs = this.obssWs;
        if (obssWs == null) {
            return;
        }

        try {
            PendingWsRequest pendingRequest = obssWs.get(seq);
            if (pendingRequest != null) {
                msg.what = pendingRequest.cmdId;
                data.putSerializable("req", pendingRequest.oldReq);
                this.obssWs.remove(seq);

                // Routed to the handler of the original request's channel. If the request has no
                // channel, the channel is taken from the reply content.
                BaseLogicMgr obr = getWsCoreHanlders(pendingRequest.oldReq, wsContent);

                if (obr != null) {
                    obr.sendToAsynThread(msg);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Fails every request still waiting in sendList with the given result, and empties the list.
     * Requests already sent stay in obssWs until a reply with their seq arrives.
     */
    private void reciveWSMessageError(int reconnect) {
        Logger.debug("reciveWSMessageError----");

        Message msg = Message.obtain();

        Bundle data = new Bundle();
        WsRespContent wsContent = new WsRespContent();
        wsContent.setContent(null);
        data.putSerializable("resp", wsContent);
        data.putInt("result", reconnect);

        msg.setData(data);


        if (obssWs == null) {
            return;
        }
        if (sendList == null) {
            return;
        }


        PendingWsRequest pendingRequest = null;
        try {
            synchronized (sendList) {
            for (int i = 0; i < sendList.size(); i++) {
                pendingRequest = obssWs.get(Integer.parseInt(sendList.get(i).getSeq()));
                // A queued request with no pending entry is still removed from sendList below, but
                // no one is notified.
                if (pendingRequest != null) {
                    msg = Message.obtain();
                    data = new Bundle();
                    data.putSerializable("resp", wsContent);
                    data.putInt("result", reconnect);
                    msg.setData(data);
                    msg.what = pendingRequest.cmdId;
                    data.putSerializable("req", pendingRequest.oldReq);
                    obssWs.remove(Integer.parseInt(sendList.get(i).getSeq()));

                    BaseLogicMgr obr = getWsCoreHanlders(pendingRequest.oldReq, wsContent);


                    if (obr != null) {
                        obr.sendToAsynThread(msg);
                    }
                }
                // The decrement keeps i on the element that slid into the removed slot, so each
                // queued entry is visited once.
                sendList.remove(i--);
            }
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Static and shared by all callers. release sets it; the shown code never clears it.
     */
    public static synchronized void setActiveWsClose(boolean isClose) {
        Logger.debug("setActiveWsClose isActiveWsClose=" + isClose);
        RequestManager.isActiveWsClose = isClose;
    }

    public static boolean isActiveWsClose() {
        return RequestManager.isActiveWsClose;
    }

    /**
     * Reconnecting is delegated to MessageLogic, and is skipped after release has set the
     * active-close flag.
     */
    private void retryWebSocket() {
        if (isActiveWsClose()) {
            Logger.debug("wsclose commandid activity");
        } else {
            MessageLogic.reconnectWebsocket();
            Logger.debug("wsclose commandid sending");
        }
    }

    /**
     * header() replaces any earlier value with the same name, including one copied from the
     * request's own headers, so these values win. withlocation is false in both calls shown.
     */
    private void setHeader(Request.Builder builder, boolean withlocation) {
        builder.header("client_version", DeviceInfo.getAppVersion());
        builder.header("user_type", "3");
        builder.header("uid", MeowApp.getAccount().getUid() + "");
        builder.header("ua", AppContext.getUserAgent());
        String cuaSuffix = AppPrefs.getCuaSuffix();
        if (!StringUtils.isBlank(cuaSuffix)) {
            // cua is sent only when a suffix is stored; it is the user agent joined to that suffix
            // with "#".
            builder.header("cua", AppContext.getUserAgent() + "#" + AppPrefs.getCuaSuffix());
        }
        builder.header("access_token", MeowApp.getAccount().getAccessToken());
        builder.header("device_id", MeowApp.getAccount().getDeviceId());
        builder.header("manufacturer", android.os.Build.BRAND);
        builder.header("model", android.os.Build.MODEL);
        builder.header("os", "android");
        builder.header("os_version", DeviceInfo.getOsVersion() + "");
        builder.header("screen_height", AppContext.getScreenHeight() + "");
        builder.header("screen_width", AppContext.getScreenWidth() + "");
        builder.header("wifi", DeviceInfo.isWifi() ? "1" : "0");
        builder.header("carrier", DeviceInfo.getCarrier());
        builder.header("network_type", DeviceInfo.getNetworkType());
        builder.header("User-Agent", "halolo/320_1.3.1");
        builder.header("region", DeviceInfo.getRegion());
        String gcfCountry = AppPrefs.getGcfCountry();
        if (!StringUtils.isBlank(gcfCountry)) {
            builder.header("gcf_country", AppPrefs.getGcfCountry());
        }

        System.out.println("gcf_country=" + AppPrefs.getGcfCountry());

        MeowApp.getAppContext().getResources().getConfiguration();
        if (!StringUtils.isNullOrEmpty(AppPrefs.getCountryCode())) {
            builder.header("code", AppPrefs.getCountryCode());
        }
        builder.header("language", AppPrefs.getLanguage());
        builder.header("os_Language", LanguageCodes.getMyLanguageCode());
        builder.header("isEmulator", AppContext.isEmulator() ? "1" : "0");
        if (withlocation) {
            builder.header("latitude", AppPrefs.getLatitude());
            builder.header("longitude", AppPrefs.getLongitude());
        }
    }


    /**
     * A null request builds the socket URL with identity in the query string. Otherwise the
     * request's URL, parameters, headers, cookies and method are used.
     */
    private Request buildRequest(BaseRequest lreq) {
        Request.Builder builder = new Request.Builder();
        if (lreq != null) {
            String contentType = "application/json;charset=UTF-8";
            if (lreq.getContentType() != null) {
                contentType = lreq.getContentType();
            }
            String url = lreq.getUrl();
            if (lreq.getUrlParams() != null) {
                for (Map.Entry<String, String> item : lreq.getUrlParams().entrySet()) {
                    // Parameters are appended one by one with addUrlValue. Entries with an empty
                    // key or value are left out.
                    url = addUrlValue(url, item.getKey(), item.getValue());
                }
            }
            builder.url(url);
            if (lreq.getHeaders().size() > 0) {
                // headers() replaces the whole header set, so it must run before setHeader and the
                // cookies; run later, it would wipe them out.
                builder.headers(Headers.of(lreq.getHeaders()));
            }

            setHeader(builder, false);
            CookieHelper.AddCookies(builder);

            String param = lreq.getHttpEntity();

            // Method codes: 0 GET, 1 POST, 2 DELETE, 3 PUT, 4 PATCH. Code 7, and any other code,
            // leaves OkHttp's default GET.
            if (lreq.getMethod() == 0) {
                builder.get();
            }

            if (lreq.getMethod() == 1) {
                builder.post(RequestBody.create(MediaType.parse(contentType), param));
            } else if (lreq.getMethod() == 7) {
            } else if (lreq.getMethod() == 3) {
                builder.put(RequestBody.create(MediaType.parse(contentType), param));
            } else if (lreq.getMethod() == 2) {
                builder.delete(RequestBody.create(MediaType.parse(contentType), param));
            } else if (lreq.getMethod() == 4) {
                builder.patch(RequestBody.create(MediaType.parse(contentType), param));
            }
        } else {
            String url = String.format(ApiUrls.HEADER_URL_FORMAT, "" + MeowApp.getAccount().getUid(), MeowApp.getAccount().getSessionId());

            url = setHeaderForUrl(url);
            builder.url(url);
        }

        // A null tag on the socket request matches the null lreq passed in.
        builder.tag(lreq);
        return builder.build();
    }

    /**
     * Blocking call: it runs on the caller's thread, which must not be Android's main thread.
     * Returns null on a non-2xx status, an I/O error, an empty body or a parse failure. Unlike
     * sendReqestToAsyn, the body is not decrypted.
     */
    public CognitoCredentials getS3Token() {
        S3TokenRequest lreq = new S3TokenRequest();

        Request.Builder builder = new Request.Builder();
        builder.url(lreq.getUrl());
        builder.get();

        setHeader(builder, false);

        CookieHelper.AddCookies(builder);

        Request request = builder.build();


        int result = 3;
        Response response = null;
        CognitoResponse resp = null;

        String respStr;
        try {
            // Runs through FirebasePerfOkHttpClient, so the call is recorded by Firebase
            // performance monitoring.
            response = FirebasePerfOkHttpClient.execute(client.newCall(request));

            if (!response.isSuccessful()) {
                if (response.body() != null) {
                    response.body().close();
                }
                return null;
            }
            result = 1;
            InputStream inputStream = response.body().byteStream();
            byte[] byteData = null;

            try {
                byteData = CryptoUtils.InputStreamToByte(inputStream);

            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                response.body().close();
            }
            if (byteData != null) {
                respStr = new String(byteData, "UTF-8");
            } else {
                respStr = "";
            }
        } catch (IOException e) {

            if (response != null && response.body() != null) {
                response.body().close();
            }
            e.printStackTrace();
            if (e instanceof SocketTimeoutException || e.getCause() instanceof SocketTimeoutException) {
                result = 2;
            }
            return null;
        }

        try {
            if (respStr.length() > 0) {

                resp = (CognitoResponse) lreq.dePackage(respStr);

                result = (resp != null ? resp.getRet() : 0);

                // If dePackage returns null, getCognito throws, and the catch below turns that
                // into a null return.
                return resp.getCognito();
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Asynchronous and bare: no app headers or cookies are added, and the callback runs on
     * OkHttp's thread. Returns false only for a blank url or a null callback.
     */
    public boolean download(String url, Callback callback) {
        if (StringUtils.isBlank(url) || callback == null) {
            return false;
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        Call call = client.newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, callback);
        return true;
    }

    public static String requestBodyToString(RequestBody body) {
        Buffer buffer = new Buffer();
        try {
            // On an IOException the buffer keeps whatever was written so far, and that partial
            // text is returned.
            body.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String content = buffer.readUtf8();
        return StringUtils.isEmptyString(content) ? "" : content;
    }

    /**
     * Puts the setHeader values in the query string for the socket URL. uid, cua, region,
     * gcf_country and os_Language are left out, and latitude and longitude are always included.
     */
    private String setHeaderForUrl(String url) {

        String str = addUrlValue(url, "client_version", DeviceInfo.getAppVersion());

        str = addUrlValue(str, "user_type", "3");
        str = addUrlValue(str, "ua", AppContext.getUserAgent());
        str = addUrlValue(str, "access_token", MeowApp.getAccount().getAccessToken());
        str = addUrlValue(str, "device_id", MeowApp.getAccount().getDeviceId());
        str = addUrlValue(str, "manufacturer", android.os.Build.BRAND);
        str = addUrlValue(str, "model", android.os.Build.MODEL);
        str = addUrlValue(str, "os", "android");
        str = addUrlValue(str, "os_version", DeviceInfo.getOsVersion() + "");
        str = addUrlValue(str, "screen_height", AppContext.getScreenHeight() + "");
        str = addUrlValue(str, "screen_width", AppContext.getScreenWidth() + "");
        str = addUrlValue(str, "wifi", DeviceInfo.isWifi() ? "1" : "0");
        str = addUrlValue(str, "carrier", DeviceInfo.getCarrier());
        str = addUrlValue(str, "network_type", DeviceInfo.getNetworkType());
        str = addUrlValue(str, "User-Agent", "halolo/320_1.3.1");

        MeowApp.getAppContext().getResources().getConfiguration();
        if (!StringUtils.isNullOrEmpty(AppPrefs.getCountryCode())) {
            str = addUrlValue(str, "code", AppPrefs.getCountryCode());
        }
        str  = addUrlValue(str, "language", AppPrefs.getLanguage());
        str  = addUrlValue(str, "isEmulator", AppContext.isEmulator() ? "1" : "0");

        str = addUrlValue(str, "latitude", AppPrefs.getLatitude());
        str = addUrlValue(str, "longitude", AppPrefs.getLongitude());

        return str;
    }


    public static String addUrlValue(String url, String key, String value) {
        if (StringUtils.isNullOrEmpty(url) || StringUtils.isNullOrEmpty(key) || StringUtils.isNullOrEmpty(value)) {
            return url;
        }
        String concat = "";

        if (!url.contains("/")) {
            if (url.contains("%3F") && !url.contains("%3D")) {
                concat = "";
            } else if (!url.contains("%3F") || !url.contains("%3D")) {
                concat = "%3F";
            } else {
                concat = "%26";
            }
        } else {
            if (url.contains("?") && !url.contains("=")) {
                concat = "";
            } else if (!url.contains("?") || !url.contains("=")) {
                concat = "?";
            } else {
                concat = "&";
            }
        }
        url = url + concat + key + "=" + value;
        return url;
    }


    private void setHttps(OkHttpClient.Builder builder) {
        try {
            SslHelper.SslConfig sslconfig = SslHelper.getSslSocketFactory();
            builder.sslSocketFactory(sslconfig.sSLSocketFactory, sslconfig.trustManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断响应是否为加密数据
     */
    private boolean isDecoderKey(Response response) {
        // Any "encryption" header equal to 1, ignoring case, turns decryption on. For example,
        // headers 0 and 1 give true. OkHttp returns an empty list when the header is absent.
        boolean decoderKey = false;
        String valueLenString = "encryption";
        List<String> values = response.headers(valueLenString);
        if (values == null) {
            return decoderKey;
        }
        for (int i = 0; i < values.size(); i++) {
            String value = values.get(i);
            if (value != null && value.equalsIgnoreCase("1")) {
                decoderKey = true;
                break;
            }
        }
        return decoderKey;
    }


    /**
     * Closes a socket on the pool without keeping it reachable: the weak reference lets a socket
     * that is already gone be skipped.
     */
    private static class WsCloseTask implements Runnable {
        private WeakReference<WebSocket> weakWs;

        public WsCloseTask(WebSocket ws) {
            weakWs = new WeakReference<>(ws);
        }

        @Override
        public void run() {
            try {
                Logger.debug("ws close GOING AWAY");
                WebSocket ws = weakWs.get();
                if (ws != null) {
                    // 1001 is the WebSocket close code for an endpoint going away.
                    ws.close(1001, "GOING AWAY");
                }
            } catch (Exception ex) {
                Logger.error("ws close error:", ex);
            }
            weakWs = null;
        }
    }

    /**
     * 用来保存正在发送的
     */
    private class PendingHttpRequest {
        /**
         * The command id the observer receives as what. oldReq is also read by
         * TransferProgressListener to answer S3 uploads.
         */
        public int cmdId;
        public BaseLogicMgr obs;
        public BaseRequest oldReq;
    }

    /**
     * No observer is stored: socket replies are routed by the request's channel through
     * getWsCoreHanlders.
     */
    private class PendingWsRequest {
        public int cmdId;
        public WsRequest oldReq;
    }
}
