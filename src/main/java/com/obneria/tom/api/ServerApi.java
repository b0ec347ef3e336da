/*
 * Fetches line data four ways: a single random line, the grouped list, one country's lines page by
 * page, and a per-country summary. Only getLines sends parameters of its own.
 */
package com.obneria.tom.api;

import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.model.entity.LineEntity;
import com.obneria.tom.model.entity.LineList;
import com.obneria.tom.model.entity.LineLists;
import com.obneria.tom.response.BaseResponse;

import java.util.List;

/**
 * Line calls.
 */
public class ServerApi {

    public static void getRandLine(ApiCallback<BaseResponse<LineEntity>> callback, Object tag) {
        // The server picks the line; nothing is sent beyond session_id and lang.
        ApiClient.post("server/rand_line", ApiClient.params(), callback, tag);
    }

    /**
     * The lines in groups.
     */
    public static void getLevelLines(ApiCallback<BaseResponse<LineLists>> callback, Object tag) {
        ApiClient.post("server/level_lines", ApiClient.params(), callback, tag);
    }

    /**
     * One country's lines, a page at a time from page "1".
     */
    public static void getLines(String agreement, String continentId, String countryId, String page, ApiCallback<BaseResponse<LineList>> callback, Object tag) {
        // The page number goes as a string; LineList.total counts every line, so a caller can stop
        // once it has read that many.
        ApiClient.post("server/lines", ApiClient.params("agreement", agreement, "continent_id", continentId,
                "country_id", countryId, "page", page), callback, tag);
    }

    /**
     * One entry a country, with its line count.
     */
    public static void getCountryDetail(ApiCallback<BaseResponse<List<LineEntity>>> callback, Object tag) {
        ApiClient.post("server/country_detail", ApiClient.params(), callback, tag);
    }
}
