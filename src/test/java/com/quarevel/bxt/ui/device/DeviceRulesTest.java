package com.quarevel.bxt.ui.device;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.testing.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;

/** The server stand-in's device and project rules that the device and project screens rest on: answers and refusals. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {
    private ShopApi api;

    /** The app is started and a user logged in, as the screens that send these calls are. */
    @Before
    public void logIn() {
        TestApp.logIn();
        api = ShopApi.getInstatnce();
    }

    @Test
    public void devicesAreFilteredByStateLevelKeywordAndOfflineState() {
        assertEquals(3, number(call(c -> api.GetDeviceList(TestApp.app(), "11", "1,2", "all", "", "all", "", "", "", "", "", "", "1", "10", c))));
        assertEquals(2, number(call(c -> api.GetDeviceList(TestApp.app(), "11", "1", "all", "", "1", "", "", "", "", "", "", "1", "10", c))));
        assertEquals(1, number(call(c -> api.GetDeviceList(TestApp.app(), "11", "all", "all", "", "all", "", "", "", "", "1", "", "1", "10", c))));
        assertEquals("SB-803", call(c -> api.GetDeviceList(TestApp.app(), "11", "all", "796", "", "all", "", "", "fan", "", "", "", "1", "10", c))
                .getAsJsonArray("data").get(0).getAsJsonObject().get("code_number").getAsString());
        // nothing found is "002", which the lists show as no more data
        assertEquals("002", code(call(c -> api.GetDeviceList(TestApp.app(), "11", "all", "all", "", "all", "", "", "no such device", "", "", "", "1", "10", c))));
    }

    @Test
    public void aTagIsBoundToOneDeviceOnly() {
        assertEquals("0", code(call(c -> api.bindDeviceNfc(TestApp.app(), "801", "TAG-RULES", c))));
        assertEquals("004", code(call(c -> api.bindDeviceNfc(TestApp.app(), "802", "TAG-RULES", c))));
        assertEquals("002", code(call(c -> api.bindDeviceNfc(TestApp.app(), "899", "TAG-OTHER", c))));
    }

    @Test
    public void enteredRecordsAreCheckedAgainstTheDevicesParameters() {
        assertEquals("002", code(call(c -> api.addDeviceRecord(TestApp.app(), "801", "101", "1", "[{\"id\":\"999\",\"value\":\"3\"}]", "", c))));
        assertEquals("002", code(call(c -> api.addDeviceRecord(TestApp.app(), "801", "101", "1", "not a list", "", c))));
        // a value inside min..max is no warning; it is the parameter's last value
        assertEquals("0", code(call(c -> api.addDeviceRecord(TestApp.app(), "801", "101", "1", "[{\"id\":\"811\",\"value\":\"2\"}]", "", c))));
        JsonObject last = call(c -> api.getDeviceOperationCon(TestApp.app(), "801", "", c)).getAsJsonObject("data")
                .getAsJsonArray("operation_last").get(0).getAsJsonObject();
        assertEquals("2", last.get("device_param_value").getAsString());
        // a recorded state becomes the device's state and is listed in its state records
        assertEquals("0", code(call(c -> api.addDeviceRecord(TestApp.app(), "803", "101", "2", "[{\"id\":\"1\",\"value\":\"2\"}]", "Stopped", c))));
        JsonObject device = call(c -> api.getDeviceMessage(TestApp.app(), "803", c)).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Stopped", device.get("state_name").getAsString());
        assertEquals("Stopped", device.getAsJsonArray("state_record_list").get(0).getAsJsonObject().get("state_name").getAsString());
    }

    @Test
    public void onlyAcceptedMaintenanceDispatchedToTheUserCanBeBegun() {
        JsonObject works = call(c -> api.GetBeginWork(TestApp.app(), "101", "802", "", c));
        assertEquals("0", code(works));
        assertEquals("0", works.getAsJsonArray("data").get(0).getAsJsonObject().get("inspection_state").getAsString());
        // the waiting order of 801 is dispatched to nobody
        assertEquals("002", code(call(c -> api.GetBeginWork(TestApp.app(), "101", "801", "", c))));
        assertEquals("002", code(call(c -> api.GetBeginWork(TestApp.app(), "103", "802", "", c))));
        assertEquals(1, number(call(c -> api.getDeviceRecordList(TestApp.app(), "1", "5", "802", "", "", c))));
        assertEquals("002", code(call(c -> api.getDeviceRecordList(TestApp.app(), "1", "5", "802", "0", "100", c))));
    }

    @Test
    public void projectRequestsNeedADepartmentOrAStoreAndACommonLocationAKnownPlace() {
        assertEquals("002", code(call(c -> api.projectAuthentication(TestApp.app(), "1", "3", "12", "", "", "Clerk", "", "", "", c))));
        assertEquals("002", code(call(c -> api.projectAuthentication(TestApp.app(), "1", "3", "99", "31", "", "Clerk", "", "", "", c))));
        assertEquals("002", code(call(c -> api.changeCommonLocation(TestApp.app(), "1", "11", "999", c))));
    }

    private static String code(JsonObject answer) {
        return answer.get("returncode").getAsString();
    }

    private static int number(JsonObject answer) {
        return answer.get("number").getAsInt();
    }

    /** Sends one call and waits for the stand-in's answer. */
    private static JsonObject call(Consumer<ResponseCallback> send) {
        final String[] answer = new String[1];
        send.accept(new ResponseCallback() {
            @Override
            public void onComplete(String result) {
                answer[0] = result;
            }

            @Override
            public void onError(NetResultEntity result) {
                answer[0] = "{\"returncode\":\"" + result.getReturncode() + "\"}";
            }

            @Override
            public void onFailure(String msg) {
                answer[0] = "{\"returncode\":\"failure\"}";
            }

            @Override
            public void onException() {
                answer[0] = "{\"returncode\":\"exception\"}";
            }
        });
        TestApp.idleUntil(() -> answer[0] != null, 5000, "no answer");
        return new JsonParser().parse(answer[0]).getAsJsonObject();
    }
}
