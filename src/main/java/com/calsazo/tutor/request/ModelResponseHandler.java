package com.calsazo.tutor.request;

import com.calsazo.tutor.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a {"status","msg","result"} reply into the model its request's callers read. Status 0
 * (a number or "0") hands the model to api.listener.onSuccess; another status hands on the failure
 * object if one was given, else the server's msg; a body that is not JSON or a failed request
 * hands on the failure object, else null. The loading dialog, if any, is dismissed first. With
 * unwrap set, success hands on the model's result field instead of the model.
 */
final class ModelResponseHandler<T> extends AsyncHttpResponseHandler {
    private final BaseApi api;
    private final Class<T> modelClass;
    private final Object failure;
    private final LoadingDialog loadingDialog;
    private boolean unwrap;

    ModelResponseHandler(BaseApi api, Class<T> modelClass) {
        this(api, modelClass, null, null);
    }

    ModelResponseHandler(BaseApi api, Class<T> modelClass, boolean unwrap) {
        this(api, modelClass, null, null);
        this.unwrap = unwrap;
    }

    ModelResponseHandler(BaseApi api, Class<T> modelClass, Object failure, LoadingDialog loadingDialog) {
        this.api = api;
        this.modelClass = modelClass;
        this.failure = failure;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LoadingDialog.dismissSafely(loadingDialog);
        if (api.listener == null) {
            return;
        }
        String body = responseBody == null ? "" : new String(responseBody);
        T model;
        JSONObject json;
        try {
            json = new JSONObject(body);
            model = new Gson().fromJson(body, modelClass);
        } catch (JSONException e) {
            api.listener.onFailure(failure);
            return;
        } catch (JsonSyntaxException e) {
            api.listener.onFailure(failure);
            return;
        }
        if ("0".equals(json.optString("status"))) {
            api.listener.onSuccess(unwrap ? result(model) : model);
        } else {
            api.listener.onFailure(failure != null ? failure : json.optString("msg"));
        }
    }

    private static Object result(Object model) {
        try {
            return model.getClass().getField("result").get(model);
        } catch (NoSuchFieldException e) {
            return model;
        } catch (IllegalAccessException e) {
            return model;
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LoadingDialog.dismissSafely(loadingDialog);
        if (api.listener != null) {
            api.listener.onFailure(failure);
        }
    }
}
