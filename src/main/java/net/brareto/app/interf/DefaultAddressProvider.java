/*
 * Fetches province, city and county lists from the web API and hands them to the caller's
 * receiver. All three methods send the same request type. They differ only in the parent id, which
 * is 0 for provinces, and they share one response handler. Each call stores its receiver in a
 * field, and the handler reads that field when a response arrives. So the most recent caller gets
 * every response that comes back after its call.
 */
package net.brareto.app.interf;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import net.brareto.app.api.NBWebApi;
import net.brareto.app.bean.CityInfo;
import net.brareto.app.bean.Result;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.ToastUtil;

public class DefaultAddressProvider implements AddressProvider {

    List<CityInfo> cityInfos;
    AddressReceiver<CityInfo> addressReceivers;
    Context context;

    public DefaultAddressProvider(Context context) {
        this.context = context;
    }

    @Override
    public void provideProvinces(AddressReceiver<CityInfo> addressReceivers) {
        NBWebApi.AndroidGetCityRequest(context, 0, "48", AndroidGetCityResponse);
        this.addressReceivers = addressReceivers;
    }

    @Override
    public void provideCitiesWith(int provinceId, AddressReceiver<CityInfo> addressReceivers) {
        NBWebApi.AndroidGetCityRequest(context, provinceId, "48", AndroidGetCityResponse);
        this.addressReceivers = addressReceivers;
    }

    @Override
    public void provideCountiesWith(int cityId, AddressReceiver<CityInfo> addressReceivers) {
        NBWebApi.AndroidGetCityRequest(context, cityId, "48", AndroidGetCityResponse);
        this.addressReceivers = addressReceivers;
    }

    /**
     * Parses the reply twice: first as Result to check ret, then its "list" array as CityInfo
     * items. The receiver is called only for a non-empty list. A non-zero ret shows the server
     * error as a toast. An unparsable reply or a network failure produces no callback at all.
     */
    AsyncHttpResponseHandler AndroidGetCityResponse = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String jsonString = new String(bytes);
            Result result = JSONSerializer.deserialize(jsonString, Result.class);
            if (result != null && "0".equals(result.getRet())) {
                cityInfos = JsonObjectutils.toListObject(jsonString, "list", CityInfo.class);
                if (cityInfos.size() > 0) {
                    addressReceivers.send(cityInfos);
                }
            } else if (result != null) {
                ToastUtil.show(context, result.getError());
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        }
    };

}
