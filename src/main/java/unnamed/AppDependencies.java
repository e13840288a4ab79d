package unnamed;

import com.pelridor.smartagent.AgentApp;
import com.pelridor.smartagent.api.SmartAgentClient;

/**
 * The app's shared objects: one server client, one local store and one repository over both,
 * built on first use and kept for the life of the running app.
 */
public class AppDependencies {

    public static AppDependencies instance;

    public final AgentApp app;
    public final SmartAgentClient agentRepository;
    public final NotificationRepository database;
    public final NotificationRepository2 notificationRepository;

    public AppDependencies(AgentApp app) {
        this.app = app;
        agentRepository = new SmartAgentClient(app);
        database = new NotificationRepository(app);
        notificationRepository = new NotificationRepository2(app, agentRepository, database);
    }

    public static synchronized AppDependencies getDependencies() {
        if (instance == null || instance.app != AgentApp.getInstance()) {
            instance = new AppDependencies(AgentApp.getInstance());
        }
        return instance;
    }

    public static AgentRepository getAgentRepository() {
        return getDependencies().agentRepository;
    }

    public static NotificationDataSource getDatabase() {
        return getDependencies().database;
    }

    public static Repository getNotificationRepository() {
        return getDependencies().notificationRepository;
    }
}
