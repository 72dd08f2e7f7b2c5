/*
 * Checks that five calls on PetioleAPIService each send the expected HTTP method and path.
 * Retrofit is pointed at a local MockWebServer, and each request the server records is read back
 * and compared.
 */
package com.teltevo.petiole.interfaces;

import static org.junit.Assert.assertEquals;

import com.teltevo.petiole.models.api.AccountInfo;
import com.teltevo.petiole.models.api.LoginInfo;
import com.teltevo.petiole.models.api.VisitorInfo;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PetioleAPIServiceTest {

    @Test
    public void every_call_reaches_its_method_and_path() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Retrofit needs a base URL that ends in a slash. The expected paths keep /petiole/,
            // so they pass only while the service's paths are relative to that base.
            PetioleAPIService service = new Retrofit.Builder()
                    .baseUrl(server.url("/petiole/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(PetioleAPIService.class);

            assert_sent(server, service.api_status(), "GET /petiole/api/status");
            assert_sent(server, service.login_user_account(new LoginInfo()), "POST /petiole/oauth/token");
            assert_sent(server, service.create_user_account(new AccountInfo()), "POST /petiole/api/users");
            // The email goes out as a percent-encoded query value, with '+' as %2B and '@' as %40.
            assert_sent(server, service.search_user("ann+1@mail.example"), "GET /petiole/api/users/search?email=ann%2B1%40mail.example");
            assert_sent(server, service.create_visitor_info(new VisitorInfo()), "POST /petiole/api/visitor");
        }
    }

    private void assert_sent(MockWebServer server, Call<?> call, String method_and_path) throws Exception {
        // A response is queued before each call so the call gets a reply, and {} is valid JSON for
        // Gson to read.
        server.enqueue(new MockResponse().setBody("{}"));
        call.execute();
        // Requests come back in the order they arrived, and one is sent per call, so this is the
        // request from the call just made.
        RecordedRequest request = server.takeRequest();
        assertEquals(method_and_path, request.getMethod() + " " + request.getPath());
    }
}
