/*
 * Calls FindService directly, with no screen, and blocks on each call with BackendRule.await. The
 * tests check how the backend applies the shop list filters, sorting and paging for category 1,
 * and that save_shop_like adds one like. The query helper builds the request map, and ids reduces
 * a result to its shops' source ids in the order they were returned.
 */
package com.talvedor.findmacau.find;

import static org.junit.Assert.assertEquals;

import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.data.remote.dto.ShopListDto;
import com.talvedor.findmacau.data.remote.service.FindService;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local shops against the backend stand-in: the list filters, paging and the shop like.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalShopsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Every key is put even when its value is null; unsetFiltersAreLeftOut checks that null
     * entries do not narrow the result.
     */
    private static Map<String, Object> query(int categoryId, Integer subCategoryId, Integer regionId,
                                             Integer sortType, int page, int perPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_category_id", categoryId);
        map.put("shop_sub_category_id", subCategoryId);
        map.put("region_id", regionId);
        map.put("sort_type", sortType);
        map.put("page", page);
        map.put("per_page", perPage);
        return map;
    }

    /**
     * Keeps the returned order, so get(0) is the first shop as the backend sorted it.
     */
    private static List<Integer> ids(ShopListDto dto) {
        List<Integer> ids = new ArrayList<>();
        for (ShopDto shop : dto.getShops()) {
            ids.add(shop.getSource_id());
        }
        return ids;
    }

    @Test
    public void subCategoryFilterNarrowsTheCategory() {
        ShopListDto dto = BackendRule.await(new FindService().shop_list(query(1, 12, null, null, 1, 10)));
        assertEquals(1, dto.getCount());
        assertEquals(402, (int) ids(dto).get(0));
    }

    @Test
    public void unsetFiltersAreLeftOut() {
        ShopListDto dto = BackendRule.await(new FindService().shop_list(query(1, null, null, null, 1, 10)));
        assertEquals(2, dto.getCount());
    }

    @Test
    public void bestRatedSortPutsTheHighestRatingFirst() {
        // With sort_type 2 the test expects shop 401 ahead of shop 402.
        ShopListDto dto = BackendRule.await(new FindService().shop_list(query(1, null, null, 2, 1, 10)));
        assertEquals(401, (int) ids(dto).get(0));
    }

    @Test
    public void secondPageHoldsTheRestWithTheFullCount() {
        // Worked example: the same category and sort with per_page 1 and page 2 leaves one shop,
        // 402, on the page, while the count still reports both shops.
        ShopListDto dto = BackendRule.await(new FindService().shop_list(query(1, null, null, 2, 2, 1)));
        assertEquals(2, dto.getCount());
        assertEquals(1, dto.getShops().size());
        assertEquals(402, (int) ids(dto).get(0));
    }

    @Test
    public void likeIsStored() {
        // The like request needs a signed-in user, and the count taken before the call isolates
        // the one like it adds.
        backend.signIn("85366123456");
        int before = backend.store().likes().size();
        BackendRule.await(new FindService().save_shop_like(401));
        assertEquals(before + 1, backend.store().likes().size());
    }
}
