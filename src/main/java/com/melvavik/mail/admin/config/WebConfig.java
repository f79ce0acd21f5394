/*
 * Registers an error view resolver that sends every server-error status to the pages/500 view and
 * every client-error status to pages/404, leaving all other statuses to Spring Boot's default
 * lookup. It also declares the WebProperties.Resources bean, which is injected into the resolver's
 * constructor.
 */
package com.melvavik.mail.admin.config;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Map;

import org.springframework.boot.autoconfigure.web.WebProperties;
import org.springframework.boot.autoconfigure.web.servlet.error.DefaultErrorViewResolver;
import org.springframework.boot.autoconfigure.web.servlet.error.ErrorViewResolver;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebConfig implements WebMvcConfigurer {

    @Bean
    public ErrorViewResolver errorViewResolver(ApplicationContext applicationContext, WebProperties.Resources resourceProperties) {
        // An anonymous subclass overrides only the status routing; the default lookup for other
        // statuses is inherited.
        return new DefaultErrorViewResolver(applicationContext, resourceProperties) {
            @Override
            public ModelAndView resolveErrorView(HttpServletRequest request, HttpStatus status, Map<String, Object> model) {

                //Return the custom 500 view for server errors and the 404 view for any client error.
                if (status.is5xxServerError())
                    return new ModelAndView("pages/500");
                // Any 4xx matches, so a 401 or 403 also renders the 404 page.
                if (status.is4xxClientError())
                    return new ModelAndView("pages/404");

                //Other statuses fall back to the default implementation
                return super.resolveErrorView(request, status, model);
            }
        };
    }

    /**
     * Uses default static-resource settings and supplies the resources argument that
     * errorViewResolver needs.
     */
    @Bean
    public WebProperties.Resources webPropertiesResources() {
        return new WebProperties.Resources();
    }

}
