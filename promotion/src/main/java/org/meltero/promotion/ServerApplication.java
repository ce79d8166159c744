/*
 * Starts the Spring Boot service with Mongo auditing and scheduling on, and adds listeners that
 * write the process id and the bound web port to files.
 */
package org.meltero.promotion;

import org.meltero.web.mvc.EnableReturnResponse;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.ApplicationPidFileWriter;
import org.springframework.boot.web.context.WebServerPortFileWriter;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.scheduling.annotation.EnableScheduling;

@EnableReturnResponse
@EnableMongoAuditing
@EnableScheduling
@SpringBootApplication
public class ServerApplication {
    public static void main(String[] args) {
        SpringApplication application = new SpringApplication(ServerApplication.class);
        // Default file name is application.pid in the working directory.
        application.addListeners(new ApplicationPidFileWriter());
        // Writes the port only after the embedded web server is initialized; the default file name
        // is application.port.
        application.addListeners(new WebServerPortFileWriter());
        application.run(args);
    }
}
