/*
 * Spring Boot test application whose REST endpoints each give a known outcome for the
 * exception-handling tests. Two throw the exception types with the request's code, one echoes an
 * upload's filename, and one divides integers.
 */
package cn.brabezo.framework;

import cn.brabezo.framework.exception.BaseException;
import cn.brabezo.framework.exception.ServiceException;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@SpringBootApplication
@RestController
public class ExampleApplication {
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @GetMapping("/service")
    public String service(@RequestParam String code) {
        throw new ServiceException(code, "订单不存在");
    }

    @GetMapping("/base")
    public String base(@RequestParam String code) {
        throw new BaseException(code, "参数错误");
    }

    @PostMapping("/upload")
    public String upload(@RequestParam MultipartFile file) {
        // A request with no file part carries nothing for this required parameter, which is the
        // failing case the upload test relies on.
        return file.getOriginalFilename();
    }

    @GetMapping("/divide")
    public int divide(@RequestParam int a, @RequestParam int b) {
        // With b of 0 this throws ArithmeticException with message "/ by zero", the tests'
        // generic-exception case.
        return a / b;
    }
}
