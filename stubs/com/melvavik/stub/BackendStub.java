package com.melvavik.stub;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Stand-in for the backend this app talks to, on one port of this machine (8090 unless a port is
 * given): the "mailbox" and "sender" services (MailboxStub) and Google's sign-in service
 * (GoogleSignInStub). Data is kept in memory only. It reads no application.yml of the app.
 */
@SpringBootApplication
public class BackendStub {

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    }

    public static ConfigurableApplicationContext start(int port) {
        return SpringApplication.run(BackendStub.class, "--server.port=" + port,
                "--spring.config.name=backend-stub", "--spring.application.name=backend-stub");
    }
}
