/*
 * Groups ad slots: the window, top and bottom banner slots hold lists of items, while the
 * floating, open and full-screen slots each hold one item. Each item is a set of strings for its
 * id, time window, image, target, open type and effect.
 */
package code.model.result;

import java.io.Serializable;
import java.util.ArrayList;

public class AdConfigInfo {
    public ArrayList<AdItemInfo> ad_window;

    public ArrayList<AdItemInfo> ad_topbanner;

    public ArrayList<AdItemInfo> ad_bottombanner;

    /**
     * 漂浮吸底广告 点位指定
     */
    public AdItemInfo ad_floating;

    /**
     * 开屏广告 点位指定
     */
    public AdItemInfo ad_open;

    /**
     * 全屏广告 点位指定
     */
    public AdItemInfo ad_full;

    /**
     * Only the item type is Serializable; the outer config class is not.
     */
    public static class AdItemInfo implements Serializable {
        public String adid;

        /**
         * 起始时间
         */
        public String start;

        /**
         * 结束时间
         */
        public String end;

        /**
         * 图片URI地址
         */
        public String img;

        /**
         * 跳转目标
         */
        public String addr;

        /**
         * 打开类型
         */
        public String open_type;

        /**
         * 格式效果
         */
        public String effect;
    }
}
