package com.evmetec.supersdk.request;

import android.text.TextUtils;

import com.evmetec.supersdk.bootstrap.ServerConfig;
import com.evmetec.supersdk.frame.BaseResponse;
import com.evmetec.supersdk.frame.RequestExecutor;
import com.evmetec.supersdk.frame.RequestTask;
import com.evmetec.supersdk.frame.ResponseHandler;
import com.evmetec.supersdk.frame.ResponseParser;

import java.util.ArrayList;
import java.util.Hashtable;

public class TextRequest {
    private String url;
    private boolean testMode;

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public static class Result extends BaseResponse {
        private String message;

        public String getMessage() {
            return message;
        }
    }

    public Result request(Hashtable<String, Object> data) {
        Result result = null;
        url = null;
        if (data != null) {
            ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
            params.add(data);

            UrlProvider urlProvider = new UrlProvider();
            ResponseHandler parser = new ResultParser();
            urlProvider.setParams(params);

            try {
                RequestExecutor.execute(urlProvider, parser);
                result = new Result();
                parser.bindResult(result);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }

    public Result requestWithUrl(String url, Hashtable<String, Object> data) {
        Result result = null;
        if (url != null && data != null) {
            this.url = url;
            ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
            params.add(data);

            UrlProvider urlProvider = new UrlProvider();
            ResponseHandler parser = new ResultParser();
            urlProvider.setParams(params);

            try {
                RequestExecutor.execute(urlProvider, parser);
                result = new Result();
                parser.bindResult(result);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }

    class UrlProvider extends RequestTask {
        @Override
        public String getUrl() {
            // falls back to the server base url
            if (TextUtils.isEmpty(url)) {
                url = ServerConfig.serverBaseUrl;
                requestUrl = url;
            } else {
                requestUrl = url;
            }

            return requestUrl;
        }
    }

    class ResultParser extends ResponseParser<Result> {
        @Override
        protected void parse(Result result, String data) {

            result.message = data;
            result.setSuccess(true);
        }
    }
}
