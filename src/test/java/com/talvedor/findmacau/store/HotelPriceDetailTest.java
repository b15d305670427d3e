/*
 * Asks HotelPayPresenter for the price detail of the seeded hotel's rate plan and checks the
 * per-night rows it returns. The answer comes back on the main looper through a
 * HotelPayContract.View whose only non-empty method stores it in received, and loadPriceDetail
 * polls that field. The second test feeds the rows to updateTotalPriceAndData to check how one
 * room's price and the order total are derived.
 */
package com.talvedor.findmacau.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.talvedor.findmacau.data.remote.dto.HotelOrderInfoDto;
import com.talvedor.findmacau.data.remote.dto.HotelPriceDetailDto;
import com.talvedor.findmacau.data.remote.dto.HotelReservePeopleInfoDto;
import com.talvedor.findmacau.data.remote.dto.IntegralInfoDto;
import com.talvedor.findmacau.data.remote.dto.StoreCouponDto;
import com.talvedor.findmacau.store.contract.HotelPayContract;
import com.talvedor.findmacau.store.presenter.HotelPayPresenter;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The price detail of a hotel rate plan (HotelPayPresenter.getHotelPriceDetail) as the stand-in
 * serves it, and the order price worked out from it. Seed: Old Town Inn (202), rate plan 20211
 * at MOP 560 a night, 8 rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelPriceDetailTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Written only by getHotelPriceDetailSuccess; null until the answer arrives, and each test
     * starts with a new instance so no earlier value is left.
     */
    private HotelPriceDetailDto received;

    /**
     * Package-private so HotelOrderSubmitTest can reuse it. The local calendar date is followed by
     * a fixed "T00:00:00.000Z", for example "2024-05-08T00:00:00.000Z"-style text for seven days
     * ahead.
     */
    static String isoDaysFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(calendar.getTime()) + "T00:00:00.000Z";
    }

    private HotelPriceDetailDto loadPriceDetail(HotelPayPresenter presenter) throws InterruptedException {
        // The view must be attached before the request, because the presenter reports the answer
        // to it; every callback except the price detail is left empty and ignored.
        presenter.attchView(new HotelPayContract.View() {
            @Override
            public void getHotelReservePeopleInfoSuccess(HotelReservePeopleInfoDto reservePeopleInfo) {
            }

            @Override
            public void getUsableStoreCouponListSuccess(StoreCouponDto storeCouponDto) {
            }

            @Override
            public void getIntegralInfoSuccess(IntegralInfoDto integralInfo) {
            }

            @Override
            public void chooseIntegralSuccess(int integralScore, int integralPrice) {
            }

            @Override
            public void submitOrderSuccess(String orderNumber) {
            }

            @Override
            public void hotelErrorCodeDeal(int errorCode, String message) {
            }

            @Override
            public void getHotelPriceDetailSuccess(HotelPriceDetailDto hotelPriceDetailDto, boolean showTip) {
                received = hotelPriceDetailDto;
            }
        });
        // Check-in 7 days and check-out 10 days from today ask for a three-night stay.
        presenter.getHotelPriceDetail(202, 20211, isoDaysFromToday(7), isoDaysFromToday(10), true);
        // Each round runs the main looper so the posted callback can fire, then sleeps 5 ms; 2000
        // rounds cap the wait at about 10 seconds.
        for (int i = 0; i < 2000 && received == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no price detail within 10 s", received);
        return received;
    }

    /** Three nights give three rows at the nightly price, and the rooms left as stock. */
    @Test
    public void priceDetailHasOneRowPerNight() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HotelPriceDetailDto detail = loadPriceDetail(new HotelPayPresenter(activity));

        // Three nights from day 7 to day 10 must give exactly three rows.
        assertEquals(3, detail.getRoom_list().size());
        for (HotelPriceDetailDto.RoomListBean night : detail.getRoom_list()) {
            assertEquals(560, night.getPrice(), 0.001);
        }
        // The stock reported is the seeded count of rooms available for the plan.
        assertEquals(8, detail.getStock());
    }

    /** One room costs the sum of its nights; the order price multiplies it by the rooms. */
    @Test
    public void orderPriceIsNightsTimesRooms() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HotelPayPresenter presenter = new HotelPayPresenter(activity);
        HotelPriceDetailDto detail = loadPriceDetail(presenter);
        HotelOrderInfoDto order = new HotelOrderInfoDto();
        // Two rooms are set before the call so the total has to multiply the one-room price.
        order.setRoom_count(2);

        // The method sums the nightly prices into one room's price, returns it, and writes the
        // order's payment into the same HotelOrderInfoDto; here the other arguments are zero,
        // false or null.
        double roomPrice = presenter.updateTotalPriceAndData(detail.getRoom_list(), order, 202, false, 0, 0, null);

        // Three nights at 560 give 1680 for one room.
        assertEquals(1680, roomPrice, 0.001);
        // 1680 for one room times room_count 2 gives 3360.
        assertEquals(3360, order.getPayment_annual(), 0.001);
    }
}
