/*
 * Tracks which services have bound to the owning service and, when asked, binds that service
 * onward to a named partner. Each incoming intent carries BINDING_SRC_KEY, the sender's class
 * name, which bindInternally adds to partners and onUnbindIntent removes; an unknown or repeated
 * sender raises a RuntimeException. When the intent also names PARTNER_SERVICE_NAME, bindToPartner
 * opens a ServiceBinding to that class and keeps it as the current connection.
 */
package net.priletra.apps.cobra.util.service_sticky_binder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import net.priletra.apps.cobra.util.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BindingManager {

    private static String TAG = BindingManager.class.getSimpleName();
    /**
     * Sender class names currently bound in; each appears at most once because bindInternally
     * rejects duplicates.
     */
    private final List partners = new CopyOnWriteArrayList();
    /**
     * Latest outgoing binding made by bindToPartner; it stays null until one is made.
     */
    private ServiceBinding connection;
    private Context context;
    private Service service;

    public BindingManager(Service service, Context context) {
        this.context = context;
        this.service = service;
    }

    /**
     * Binds the owning service to partnerClass. BINDING_SRC_KEY always carries this service's
     * class name. PARTNER_SERVICE_NAME is added only when askBindBack is true, and it asks a
     * StickyBinderService partner to bind straight back. For example, service A binding to B with
     * askBindBack sends both extras set to A's class name.
     */
    private void bindToPartner(Class partnerClass, boolean askBindBack) {
        String mySimpleName = this.service.getClass().getSimpleName();
        String ptrSimpleName = partnerClass.getSimpleName();
        log("#bindToPartner サービス【" + mySimpleName + "】は「" + ptrSimpleName + "」に対して、バインドを実行します。");
        if (partnerClass == this.service.getClass()) {
            logError("#bindToPartner 同一サービスへの接続？　サービス【" + mySimpleName + "】は「" + ptrSimpleName + "」に対して、バインドを実行します。");
        }
        String connectionName = mySimpleName + "->" + ptrSimpleName;
        Intent intent = new Intent(this.context, partnerClass);
        String serviceClassName = this.service.getClass().getName();
        if (askBindBack) {
            intent.putExtra("PARTNER_SERVICE_NAME", serviceClassName);
        }
        intent.putExtra("BINDING_SRC_KEY", serviceClassName);
        this.connection = new ServiceBinding(this.context, intent, connectionName);
        this.connection.setListener(new ConnectionCallback(this, mySimpleName, ptrSimpleName));
        this.connection.bind();
    }

    /**
     * Resolves a fully qualified class name to its simple name, returning "NOTHING" when the class
     * cannot be loaded.
     */
    public String simpleNameOf(String className) {
        String result = "NOTHING";
        try {
            Class<?> cls = Class.forName(className);
            result = cls.getSimpleName();
            return result;
        } catch (ClassNotFoundException e) {
        }
        return result;
    }

    public ServiceBinding getConnection() {
        return this.connection;
    }

    /**
     * Removes the sender named by BINDING_SRC_KEY from partners; a sender that bindInternally
     * never recorded raises a RuntimeException.
     */
    public void onUnbindIntent(Intent intent) {
        String mySimpleName = this.service.getClass().getSimpleName();
        String srcKey = intent.getStringExtra("BINDING_SRC_KEY");
        String srcSimpleName = simpleNameOf(srcKey);
        if (!this.partners.contains(srcKey)) {
            throw new RuntimeException("unbinded by unregistered partner.. who is binderSourceName=" + srcKey);
        }
        this.partners.remove(srcKey);
        log("#onServiceConnected サービス【" + mySimpleName + "】は「" + srcSimpleName + "」からアンバインドされました。");
    }

    /**
     * Handles an incoming bind or start intent, ignoring a null intent. It throws if the intent
     * asks this service to bind to itself, lacks BINDING_SRC_KEY, or repeats a sender already in
     * partners. Otherwise it records the sender and, when PARTNER_SERVICE_NAME is present, loads
     * that class and binds to it with askBindBack passed through.
     */
    public void bindInternally(Intent intent, boolean askBindBack) {
        if (intent != null) {
            String mySimpleName = this.service.getClass().getSimpleName();
            String partnerName = intent.getStringExtra("PARTNER_SERVICE_NAME");
            if (this.service.getClass().getName().equals(partnerName)) {
                throw new RuntimeException("Error");
            }
            String srcKey = intent.getStringExtra("BINDING_SRC_KEY");
            String srcSimpleName = simpleNameOf(srcKey);
            log("#onBindInternally サービス【" + mySimpleName + "】は、「" + srcSimpleName + "」からのバインド要求を受付、接続されました。");
            if ((srcKey == null) || ("".equals(srcKey))) {
                throw new RuntimeException("Binder is null. Please set intent key 'BINDING_SRC_KEY'");
            }
            if (this.partners.contains(srcKey)) {
                throw new RuntimeException("Binder name is duplicated. Only mOnSizeChangedListener class can bind once.");
            }
            this.partners.add(srcKey);
            if (partnerName != null) {
                try {
                    Class partnerType = Class.forName(partnerName);
                    String ptrSimpleName = partnerType.getSimpleName();
                    log("#onBindInternally サービス【" + mySimpleName + "】が受け付けた「" + srcSimpleName + "」からの指示は「" + ptrSimpleName + "」へバインドせよ　というものです。");
                    bindToPartner(partnerType, askBindBack);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    throw new RuntimeException("Bindback Service name is wrong. toBindServiceClassName=" + partnerName);
                }
            } else {
                log("#onBindInternally サービス【" + mySimpleName + "】が受け付けた「" + srcSimpleName + "」からの指示は特にありませんので、バインド返しはしません。");
            }
        }
    }

    public void log(String msg) {
        String simpleName = this.service.getClass().getSimpleName();
        Logger.info(TAG + "(" + simpleName + ")", msg);
    }

    public void logError(String msg) {
        String simpleName = this.service.getClass().getSimpleName();
        Logger.error(TAG + "(" + simpleName + ")", msg);
    }
}
