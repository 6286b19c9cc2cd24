/*
 * Tests how HttpCallback turns a Retrofit outcome into one Resource. Each case gives a fresh
 * Recorder either a built Response through onResponse or an exception through onFailure. It then
 * reads back whatever Resource reached one of the three callbacks. The assertions fix the status,
 * HTTP code and user-facing message for good and bad body states, a missing body, error codes, and
 * network or parsing exceptions.
 */
package com.sytador.sharelib.data.http.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sytador.sharelib.data.bean.Resource;
import com.sytador.sharelib.data.bean.Status;
import com.sytador.sharelib.data.http.basic.ServiceFactory;
import com.sytador.sharelib.data.http.model.BaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {
    /**
     * A real Call is built only to pass into the callback methods; the tests never execute it.
     */
    private final Call<BaseModel> call = ServiceFactory.createServiceFrom(ApiService.class, "http://127.0.0.1/")
            .mobileModeAdd("");

    /**
     * All three callbacks store into one field, so every path is read the same way; the field
     * stays null if no callback runs.
     */
    private static class Recorder extends HttpCallback<BaseModel> {
        Resource<BaseModel> result;

        @Override
        public void doOnSuccess(Resource<BaseModel> response) {
            result = response;
        }

        @Override
        public void doOnError(Resource<BaseModel> response) {
            result = response;
        }

        @Override
        public void doOnFailure(Resource<BaseModel> response) {
            result = response;
        }
    }

    private Resource<BaseModel> answer(Response<BaseModel> response) {
        Recorder recorder = new Recorder();
        recorder.onResponse(call, response);
        return recorder.result;
    }

    private Resource<BaseModel> fail(Throwable t) {
        Recorder recorder = new Recorder();
        recorder.onFailure(call, t);
        return recorder.result;
    }

    /**
     * Builds a non-2xx Response with a plain-text body and no parsed model, for the status-code
     * branches.
     */
    private static Response<BaseModel> withCode(int code) {
        return Response.error(ResponseBody.create(MediaType.get("text/plain"), "body"), new okhttp3.Response.Builder()
                .code(code).message("m").protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url("http://127.0.0.1/").build()).build());
    }

    @Test
    public void answersWithABody() {
        // State 1 gives SUCCESS, hands through the very same body object, and uses its meg text as
        // the message.
        BaseModel ok = new Gson().fromJson("{\"state\":1,\"meg\":\"好\"}", BaseModel.class);
        Resource<BaseModel> success = answer(Response.success(ok));
        assertEquals(Status.SUCCESS, success.status);
        assertSame(ok, success.data);
        assertEquals("好", success.message.getMessage());

        // State 0 gives ERROR and passes the server's meg text through to the message.
        Resource<BaseModel> error = answer(Response.success(new Gson().fromJson("{\"state\":0,\"meg\":\"密码错误！\"}", BaseModel.class)));
        assertEquals(Status.ERROR, error.status);
        assertEquals("密码错误！", error.message.getMessage());

        // A 200 answer with no body is a FAILURE that still reports code 200.
        Resource<BaseModel> empty = answer(Response.success(null));
        assertEquals(Status.FAILURE, empty.status);
        assertEquals(200, empty.message.getHttpCode());
    }

    @Test
    public void answersByStatusCode() {
        assertEquals("请求被重定向！", answer(withCode(302)).message.getMessage());
        assertEquals("请求错误，服务器不能处理请求信息！", answer(withCode(404)).message.getMessage());
        Resource<BaseModel> serverError = answer(withCode(500));
        assertEquals(Status.FAILURE, serverError.status);
        assertEquals(500, serverError.message.getHttpCode());
        assertEquals("服务器错误，不能响应请求！", serverError.message.getMessage());
        // A 204 success also has no body, so it is a FAILURE, and the message comes from the HTTP
        // status line.
        Resource<BaseModel> noContent = answer(Response.success(null, new okhttp3.Response.Builder()
                .code(204).message("No Content").protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url("http://127.0.0.1/").build()).build()));
        assertEquals(Status.FAILURE, noContent.status);
        assertEquals(204, noContent.message.getHttpCode());
        assertEquals("No Content", noContent.message.getMessage());
    }

    @Test
    public void failuresWithoutAnAnswer() {
        assertEquals("服务器连接超时！", fail(new SocketTimeoutException()).message.getMessage());
        assertEquals("服务器连接失败，请检查网络！", fail(new UnknownHostException("nohost")).message.getMessage());
        // A JSON parse error is a FAILURE with HTTP code 0, because no response was received.
        Resource<BaseModel> badBody = fail(new JsonSyntaxException("bad"));
        assertEquals(Status.FAILURE, badBody.status);
        assertEquals(0, badBody.message.getHttpCode());
        assertEquals("数据转换出错！", badBody.message.getMessage());
    }
}
