package net.priletra.caruta.helper;

import android.content.Context;
import android.content.res.Resources;

/**
 * リソースヘルパークラス。
 */
public class ResourceHelper {
    private Context context;
    private Resources resources;

    /**
     * リソースヘルパークラスオを生成します。
     * @param aContext コンテキスト
     */
    public ResourceHelper(Context aContext) {
        this.context = aContext;
        this.resources = this.context.getResources();
    }

    /**
     * リソースIDから整数値を取得します。
     * @param resId リソースID
     * @return 整数値
     */
    public int getInteger(int resId) {
        // Throws Resources.NotFoundException when resId does not exist.
        return this.resources.getInteger(resId);
    }

    /**
     * リソースIDを元に文字列を取得します。
     * @param aResourceId 文字列のリソースID
     * @param replacements フォーマット文字列用のパラメータ
     * @return 文字列
     */
    public String getString(int aResourceId, Object... replacements) {
        // replacements become the format arguments, and the string is formatted even when none are
        // given.
        return this.resources.getString(aResourceId, replacements);
    }
}
