/*
 * Holds a search sid read from a JSON response body by the callback built in the constructor.
 */
package app.search.report;

import renveno.common.url.CrashUtils;
import renveno.cube.open.CubeMarker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索sid获取器.
 */
public class SearchSidFetcher implements CubeMarker {

    private String sid;

    public SearchSidFetcher() {
        Map<String, String> params = new HashMap<>();
        // 回调仅被创建，未用于任何请求
        new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String body = response.body();
                    // Only bodies starting with "{" are parsed; null, arrays and text with leading
                    // whitespace are ignored.
                    if (body == null || !body.startsWith("{")) {
                        return;
                    }
                    JSONObject object = new JSONObject(body);
                    if (object.has("data")) {
                        sid = object.getString("data");
                    }
                    // Checked after data, so sid wins when both are present:
                    // {"data":"a","sid":"b"} sets "b".
                    if (object.has("sid")) {
                        sid = object.getString("sid");
                    }
                } catch (Throwable e) {
                    CrashUtils.logMessage("Search report json exception!");
                    CrashUtils.recordException(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        };
    }

}
