/*
 * Loads address levels on request (provinces, then the cities of a province, then the counties of
 * a city) and delivers each list through an AddressReceiver callback.
 */
package net.brareto.app.interf;

import java.util.List;

import net.brareto.app.bean.CityInfo;

public interface AddressProvider {

	void provideProvinces(AddressReceiver<CityInfo> addressReceivers);

	void provideCitiesWith(int provinceId, AddressReceiver<CityInfo> addressReceivers);

	void provideCountiesWith(int cityId, AddressReceiver<CityInfo> addressReceivers);

	interface AddressReceiver<T> {

		void send(List<T> data);
	}
}
