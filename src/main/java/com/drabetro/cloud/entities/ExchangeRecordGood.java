/*
 * Read-only record of a redeemed good. The fields have getters only, so they hold their defaults
 * (null strings, 0 ints) until filled from outside. The points values and order_time are kept as
 * strings.
 */
package com.drabetro.cloud.entities;

/**
 * One redeemed good. status 0 unused, 1 used, 2 overdue; islimit 1 marks a limited-price good.
 */
public class ExchangeRecordGood {
    private String goods_thumb;
    private String goods_name;
    private int status;
    private int goods_type;
    private String order_time;
    /**
     * 0 by default, so a record with no islimit set is not limited-price.
     */
    private int islimit;
    private String limit_integral;
    private String consume_integral;

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getStatus() {
        return status;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public String getOrder_time() {
        return order_time;
    }

    public int getIslimit() {
        return islimit;
    }

    public String getLimit_integral() {
        return limit_integral;
    }

    public String getConsume_integral() {
        return consume_integral;
    }
}
