/*
 * Declares the backend's HTTP endpoints for Retrofit: a status check, an OAuth token request for
 * login, user creation, user search by email and visitor-info creation. Each method returns an
 * unexecuted Call, so the caller chooses execute or enqueue.
 */
package com.teltevo.petiole.interfaces;

import com.teltevo.petiole.models.api.APIStatus;
import com.teltevo.petiole.models.api.AccountInfo;
import com.teltevo.petiole.models.api.LoginInfo;
import com.teltevo.petiole.models.api.LoginUserResponse;
import com.teltevo.petiole.models.api.RegisterUserResponse;
import com.teltevo.petiole.models.api.SearchUserResponse;
import com.teltevo.petiole.models.api.VisitorInfo;
import com.teltevo.petiole.models.api.VisitorInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PetioleAPIService {

    @GET("api/status")
    Call<APIStatus> api_status();

    @POST("oauth/token")
    Call<LoginUserResponse> login_user_account(@Body LoginInfo login_info);

    @POST("api/users")
    Call<RegisterUserResponse> create_user_account(@Body AccountInfo account_info);

    /**
     * The email goes into the URL query string as email=..., which Retrofit URL-encodes.
     */
    @GET("api/users/search")
    Call<SearchUserResponse> search_user(@Query("email") String email);

    @POST("api/visitor")
    Call<VisitorInfoResponse> create_visitor_info(@Body VisitorInfo visitor_info);

}
