/*
 * Second servlet filter (Order 2, after UserRequestFilter). It sets UTF-8 decoding, starts the
 * shared ActionLog with the request URI and client IP, adds CORS headers and runs the rest of the
 * chain. Anything thrown downstream is caught and logged, then written to the response body as a
 * JSON ResponseMessage with status 1043. The action log is written in every case, with code 0 and
 * a null exception on success.
 */
package com.melvavik.mail.admin.filter;

import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.common.object.slf4j.log.ActionLog;
import com.common.object.util.SystemEnv;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import lombok.extern.slf4j.Slf4j;

import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@Order(2)
public class ParameterRequestFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

        // The servlet API ignores setCharacterEncoding once parameters have been read, so this has
        // to run before anything downstream reads them.
        request.setCharacterEncoding(StandardCharsets.UTF_8.name());
        HttpServletRequest req = (HttpServletRequest) request;
        HttpServletResponse resp = (HttpServletResponse) response;


        int errorcode = 0;
        Exception ex = null;
        try {

            ActionLog.getInstance().initial(log);
            ActionLog.getInstance().setAction(req.getRequestURI());
            ActionLog.getInstance().setClientIP(req.getRemoteAddr());

            // These headers are set before the chain runs, while the response is still
            // uncommitted.
            resp.setHeader("Access-Control-Allow-Origin", "*");
            resp.setHeader("Access-Control-Allow-Methods", "POST, GET");

            chain.doFilter(request, response);

        } catch (Exception e) {

            errorcode = 1043;
            ex = e;
            ActionLog.getInstance().error(e, e.getMessage());
        } catch (Throwable e) {

            // Errors and other non-Exception throwables are wrapped so the finally block handles
            // them like exceptions. The wrapper's message is the cause's toString(), and that
            // becomes the JSON message.
            errorcode = 1043;
            ex = new Exception(e);
            ActionLog.getInstance().error(e, e.getMessage());
        } finally {
            if (ex != null) {
                ResponseMessage message = ResponseMessage.builder().status(errorcode).message(ex.getMessage()).build();
                response.getOutputStream().write(SystemEnv.GSON.toJson(message).getBytes(StandardCharsets.UTF_8));
            }
            // Runs inside finally, so the action log entry is written on success and on failure
            // alike.
            ActionLog.getInstance().writeActionlog(errorcode, ex);
        }

    }
}
