package org.meltero.web.mvc;

import java.util.ArrayList;
import java.util.List;

import org.meltero.data.message.MessageErrorException;
import org.meltero.data.message.ReturnResult;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.core.MethodParameter;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;
import org.springframework.web.servlet.mvc.method.annotation.RequestResponseBodyMethodProcessor;

/**
 * Stand-in for the maker's library (org.meltero.web), imported by EnableReturnResponse.
 */
@RestControllerAdvice
public class ReturnResponseConfiguration {

    /**
     * Wraps what a response-body handler returns, void included, into a successful ReturnResult.
     */
    @Bean
    public static BeanPostProcessor returnResultPostProcessor() {
        return new BeanPostProcessor() {
            @Override
            public Object postProcessAfterInitialization(Object bean, String beanName) {
                if (bean instanceof RequestMappingHandlerAdapter adapter) {
                    List<HandlerMethodReturnValueHandler> handlers = new ArrayList<>(adapter.getReturnValueHandlers());
                    handlers.replaceAll(handler -> handler instanceof RequestResponseBodyMethodProcessor
                            ? new ReturnResultHandler(handler) : handler);
                    adapter.setReturnValueHandlers(handlers);
                }
                return bean;
            }
        };
    }

    @ExceptionHandler(MessageErrorException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public ReturnResult<?> failure(MessageErrorException exception) {
        return ReturnResult.failure(exception.getErrorCode(), exception.getMessage());
    }

    private record ReturnResultHandler(HandlerMethodReturnValueHandler delegate)
            implements HandlerMethodReturnValueHandler {

        @Override
        public boolean supportsReturnType(MethodParameter returnType) {
            return delegate.supportsReturnType(returnType);
        }

        @Override
        public void handleReturnValue(Object returnValue, MethodParameter returnType,
                                      ModelAndViewContainer mavContainer, NativeWebRequest webRequest) throws Exception {
            Object result = returnValue instanceof ReturnResult ? returnValue : ReturnResult.success(returnValue);
            delegate.handleReturnValue(result, returnType, mavContainer, webRequest);
        }
    }
}
