/*
 * Declares the Retrofit endpoints of the recharge flow: creating one-time and subscription orders,
 * posting a payment notification, listing a user's orders, fetching pages of diamond details and
 * fetching payment methods for a currency. Every method returns an unexecuted Call whose payload
 * is wrapped in BaseResponse. POST methods send a string-keyed ArrayMap as the request body, and
 * GET methods send their arguments as query parameters. The nested RechargeApiDefaults helpers
 * take an implementation and a bit mask, replace each argument whose bit is set with a default,
 * and forward to the matching interface method.
 */
package app.recharge;

import com.galretra.live.moduleRecharge.bean.DiamondsDetailsBean;
import com.galretra.live.moduleRecharge.bean.OrderIdEntity;
import com.galretra.live.moduleRecharge.bean.OrderState;
import com.galretra.live.moduleRecharge.bean.PayMethod;
import com.galretra.live.moduleRecharge.bean.SubOrderEntity;
import com.galretra.live.moduleRecharge.bean.SubPayMethod;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import androidx.collection.ArrayMap;
import app.common.net.BaseResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 充值API服务接口
 * 提供充值相关的网络请求API
 */
public interface RechargeApi {

    /**
     * 创建订单
     * 
     * @param params 订单参数
     * @return 订单信息
     */
    @POST("order/create")
    @NotNull
    Call<BaseResponse<OrderIdEntity>> createOrder(@Body @NotNull ArrayMap<String, Object> params);

    /**
     * 创建订阅订单
     * 
     * @param params 订阅订单参数
     * @return 订阅订单信息
     */
    @POST("order/create/subscription")
    @NotNull
    Call<BaseResponse<SubOrderEntity>> createSubscriptionOrder(@Body @NotNull ArrayMap<String, Object> params);

    /**
     * 支付结果通知
     * 
     * @param params 通知参数
     * @return 通知响应
     */
    @POST("pay/gppay/notify")
    @NotNull
    Call<BaseResponse<String>> notifyGooglePay(@Body @NotNull ArrayMap<String, Object> params);

    /**
     * 获取订阅支付方式列表
     * 
     * @param isSubscription 是否为订阅模式
     * @param priceCurrencyCode 价格货币代码
     * @return 支付方式列表
     */
    @GET("pay/thirdPartyPayment/new")
    @NotNull
    Call<BaseResponse<SubPayMethod>> getSubPayMethod(@Query("isSubscription") int isSubscription, @Query("price_currency_code") @NotNull String priceCurrencyCode);

    /**
     * 获取订单列表
     * 
     * @param uid 用户ID
     * @return 订单状态列表
     */
    @GET("order")
    @NotNull
    Call<BaseResponse<List<OrderState>>> getOrders(@Query("uid") @NotNull String uid);

    /**
     * 获取钻石明细
     * 
     * @param begin 开始位置
     * @param count 数量
     * @return 钻石明细列表
     */
    @GET("pay/thirdPartyPayment/new")
    @NotNull
    Call<BaseResponse<List<DiamondsDetailsBean>>> getDiamondsDetails(@Query("begin") int begin, @Query("count") int count);

    /**
     * 获取支付方式列表
     * 
     * @param isSubscription 是否为订阅模式
     * @param priceCurrencyCode 价格货币代码
     * @return 支付方式列表
     */
    @GET("pay/thirdPartyPayment/new")
    @NotNull
    Call<BaseResponse<PayMethod>> getPayMethod(@Query("isSubscription") int isSubscription, @Query("price_currency_code") @NotNull String priceCurrencyCode);

    /**
     * RechargeApi默认参数实现类
     */
    final class RechargeApiDefaults {

        /**
         * 获取钻石明细（默认参数）
         *
         * @param begin 开始位置
         * @param count 数量
         * @return 钻石明细列表
         */
        public static Call<BaseResponse<List<DiamondsDetailsBean>>> getDiamondsDetails(RechargeApi $this, int begin, int count, int $mask, Object $handler) {
            // A non-null handler is refused with an exception before any request is built, so
            // callers of these helpers must always pass null.
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDiamondsDetails");
            }
            // Mask value 2 marks count as omitted and replaces it with 10. For example, begin 20,
            // count 0 and mask 2 request begin=20&count=10. Bit value 1 is never checked, so begin
            // is always used as passed.
            if (($mask & 2) != 0) {
                count = 10; // 默认数量为10
            }
            // Only builds the Call through the implementation; the request runs when the caller
            // executes or enqueues it.
            return $this.getDiamondsDetails(begin, count);
        }

        /**
         * 获取支付方式列表（默认参数）
         *
         * @param isSubscription 是否为订阅模式
         * @return 支付方式列表
         */
        public static Call<BaseResponse<PayMethod>> getPayMethod(RechargeApi $this, int isSubscription, String priceCurrencyCode, int $mask, Object $handler) {
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPayMethod");
            }
            // Mask value 1 marks isSubscription as omitted and sets it to 0. priceCurrencyCode has
            // no default and is always forwarded unchanged.
            if (($mask & 1) != 0) {
                isSubscription = 0; // 默认为非订阅模式
            }
            return $this.getPayMethod(isSubscription, priceCurrencyCode);
        }

        /**
         * 获取订阅支付方式列表（默认参数）
         *
         * @param isSubscription 是否为订阅模式
         * @return 支付方式列表
         */
        public static Call<BaseResponse<SubPayMethod>> getSubPayMethod(RechargeApi $this, int isSubscription, String priceCurrencyCode, int $mask, Object $handler) {
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSubPayMethod");
            }
            // Same mask bit as getPayMethod, but the default here is 1: mask 1 with any incoming
            // isSubscription sends isSubscription=1.
            if (($mask & 1) != 0) {
                isSubscription = 1; // 默认为订阅模式
            }
            return $this.getSubPayMethod(isSubscription, priceCurrencyCode);
        }
    }
}
